/*
 * Records a login started with either an email or a phone number, plus whether to remember it.
 * Each of the two factories fills one contact field and leaves the other null, so callers can tell
 * the method by which field is set. The public constructor and copy accept any combination,
 * including both fields or neither.
 */
package com.sellerex.id;

public final class IdPendingLogin {
    public final String email;

    public final String phone;

    public final boolean remember;

    public static IdPendingLogin initWithEmail(String email, boolean remember) {
        return new IdPendingLogin(email, null, remember);
    }

    public static IdPendingLogin initWithPhone(String phone, boolean remember) {
        return new IdPendingLogin(null, phone, remember);
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final boolean getRemember() {
        return this.remember;
    }

    public IdPendingLogin(String email, String phone, boolean remember) {
        this.email = email;
        this.phone = phone;
        this.remember = remember;
    }

    public final String component1() {
        return this.email;
    }

    public final String component2() {
        return this.phone;
    }

    public final boolean component3() {
        return this.remember;
    }

    public final IdPendingLogin copy(String email, String phone, boolean remember) {
        return new IdPendingLogin(email, phone, remember);
    }

}
