package server.routes;

import static server.StubServer.route;

/** Stand-in paths for home lists, search, messages, order detail, comment QR, deposit and cargo check. */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register() {
        DetailRoutes.register();
    }
}
