/* Stand-in backend (README): Sign-in and accounts, and the app-wide calls (privileges, menus, config, update, feedback, ads, uploads of analytics). */
package server;

final class AccountPart implements Part {
    private final StandInServer server;

    AccountPart(StandInServer server) {
        this.server = server;
    }

    @Override
    public void register(Router router) {
    }
}
