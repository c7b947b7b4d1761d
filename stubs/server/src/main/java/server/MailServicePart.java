/* Stand-in backend (README): The mail's service paths: signatures, templates, settings, likes, medals, task mails, sharing …. */
package server;

final class MailServicePart implements Part {
    private final StandInServer server;

    MailServicePart(StandInServer server) {
        this.server = server;
    }

    @Override
    public void register(Router router) {
    }
}
