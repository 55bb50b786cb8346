package server.routes;

/** Registers every part's paths on the stand-in server. */
public final class Routes {
    private Routes() {
    }

    public static void registerAll() {
        AppRoutes.register();
        PassRoutes.register();
        HomeRoutes.register();
        DispatchRefundRoutes.register();
        GetTaskRoutes.register();
        IdentityRoutes.register();
        UserCentreRoutes.register();
        SalaryRoutes.register();
        HistoryRoutes.register();
    }
}
