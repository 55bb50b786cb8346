package server.routes;

import static server.StubServer.route;

/** Stand-in paths for user centre, salary, team, SMS, store and printers. */
final class UserCentreRoutes {
    private UserCentreRoutes() {
    }

    static void register() {
    }
}
