package server.routes;

import static server.StubServer.route;

/** Stand-in paths for app start, user info, file token, upgrade, log collector and picture uploads. */
final class AppRoutes {
    private AppRoutes() {
    }

    static void register() {
    }
}
