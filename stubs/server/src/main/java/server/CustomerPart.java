/* Stand-in backend (README): Customers and clients, the card case, the workbench and the phone-contacts centre. */
package server;

final class CustomerPart implements Part {
    private final StandInServer server;

    CustomerPart(StandInServer server) {
        this.server = server;
    }

    @Override
    public void register(Router router) {
    }
}
