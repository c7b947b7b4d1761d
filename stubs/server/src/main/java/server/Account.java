/* Stand-in backend (README): a seeded account; its fields are those of resources/seed/accounts.json. */
package server;

import com.google.gson.JsonObject;

public final class Account {
    /** The seed's fields, changed where a call changes them (password, phone …). */
    public final JsonObject data;

    Account(JsonObject data) {
        this.data = data;
    }

    public String email() {
        return str("email");
    }

    public String password() {
        return str("password");
    }

    public void password(String password) {
        data.addProperty("password", password);
    }

    public String name() {
        return str("name");
    }

    public String domain() {
        return email().substring(email().indexOf('@') + 1);
    }

    /** "hmail" or "coremail": which mail API the app uses for this account. */
    public String system() {
        return str("system");
    }

    public String str(String field) {
        return Json.str(data, field);
    }
}
