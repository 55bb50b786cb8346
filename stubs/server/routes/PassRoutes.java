package server.routes;

import static server.StubServer.route;

/** Stand-in paths for the login API (pass) and CAS. */
final class PassRoutes {
    private PassRoutes() {
    }

    static void register() {
    }
}
