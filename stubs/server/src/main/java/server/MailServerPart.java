/* Stand-in backend (README): The mail server: HMail's /js6/s?func=… and the CoreMail proxy mail/api/cmail/…, over one mail store. */
package server;

import java.util.List;


final class MailServerPart implements Part {
    private final StandInServer server;

    MailServerPart(StandInServer server) {
        this.server = server;
    }

    @Override
    public void register(Router router) {
    }

    /**
     * Delivers a mail for another part's call (a welcome mail, a mail to the admin, an invitation): into each
     * recipient's inbox, unread, and the sender's Sent. Returns the mail's id.
     */
    public String deliver(String from, List<String> to, String subject, String html, List<Call.Upload> attachments) {
        return null;
    }

    /** An attachment of a mail the user can read (to save it to the disk), or null. */
    public Call.Upload attachment(Account user, String mailId, String partId) {
        return null;
    }
}
