/* Stand-in backend (README): Contacts, the chat service paths, tasks and to-dos. */
package server;

import com.google.gson.JsonObject;


final class ContactsPart implements Part {
    private final StandInServer server;

    ContactsPart(StandInServer server) {
        this.server = server;
    }

    @Override
    public void register(Router router) {
    }

    /** Makes a task in the tasks store (the mail service's task mails use it), from the fields the task API takes. */
    public JsonObject createTask(Account creator, JsonObject fields) {
        return null;
    }

    /** A stored task by its id, or null. */
    public JsonObject task(String id) {
        return null;
    }
}
