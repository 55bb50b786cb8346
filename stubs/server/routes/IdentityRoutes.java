package server.routes;

import static server.StubServer.route;

/** Stand-in paths for identity, face check and team-member certificates. */
final class IdentityRoutes {
    private IdentityRoutes() {
    }

    static void register() {
    }
}
