/* Stand-in backend (README): Calendars, schedules, invitations, free/busy and meeting rooms. */
package server;

import com.google.gson.JsonObject;


final class CalendarPart implements Part {
    private final StandInServer server;

    CalendarPart(StandInServer server) {
        this.server = server;
    }

    @Override
    public void register(Router router) {
    }

    /** The stored schedule with this ics uid as the user's calendar answers it, or null (an invitation inside a mail). */
    public JsonObject scheduleByUid(Account user, String uid) {
        return null;
    }

    /** An invitee's answer to the invitation with this ics uid, reaching the organiser's schedule; false if none. */
    public boolean answer(Account invitee, String uid, int status) {
        return false;
    }
}
