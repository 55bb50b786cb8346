package server.routes;

import static server.StubServer.route;

/** Stand-in paths for get task: collect, verify, edit, pay and print. */
final class GetTaskRoutes {
    private GetTaskRoutes() {
    }

    static void register() {
    }
}
