#!/usr/bin/env bash
# Starts the program: builds it, then runs it under Robolectric (src/test/java/com/evrario/starsteward/ProgramStart.kt) against the
# backend stand-in (stubs/server, on 127.0.0.1): SfApplication, SplashActivity and each activity it starts.
# Each screen that comes up is saved as target/screens/NN-Name.png and its visible text is printed.
# Options (system properties): -Dlogin=PHONE:PASSWORD logs in through the login screen (seeded account:
# -Dlogin=13800138000:Abc123456); -Dlogin=stored starts with a stored login, at MainActivity.
set -euo pipefail
cd "$(dirname "$0")/.."
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx3g}"
mvn -B -q install -pl android-libs
mvn -B -q test -pl app.xml -Dtest=ProgramStart -Dsurefire.failIfNoSpecifiedTests=false "$@"
