package server.routes;

import static server.StubServer.route;

/** Stand-in paths for dispatch, sign, pay, refund and handover. */
final class DispatchRefundRoutes {
    private DispatchRefundRoutes() {
    }

    static void register() {
    }
}
