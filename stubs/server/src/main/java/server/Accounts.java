/* Stand-in backend (README): the seeded accounts, found by address or phone. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

public final class Accounts {
    /** The seed file's whole content (company, domain, accounts). */
    public final JsonObject seed;
    private final List<Account> all = new ArrayList<>();

    Accounts(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("accounts")) all.add(new Account(e.getAsJsonObject()));
    }

    public List<Account> all() {
        return all;
    }

    /** The account of this address (any case), or null. */
    public Account byEmail(String email) {
        if (email == null) return null;
        for (Account a : all) if (a.email().equalsIgnoreCase(email.trim())) return a;
        return null;
    }

    public Account byMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        for (Account a : all) if (mobile.equals(a.str("mobile"))) return a;
        return null;
    }
}
