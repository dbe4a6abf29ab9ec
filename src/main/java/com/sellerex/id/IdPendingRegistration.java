/*
 * Records a registration started with either an email or a phone number, together with a
 * marketing-consent flag. Each factory sets one contact field and nulls the other. The phone
 * factory always passes false for consent, so a phone registration carries consent only when it is
 * built through the constructor or copy, which accept any combination.
 */
package com.sellerex.id;

public final class IdPendingRegistration {
    public final String email;

    public final String phone;

    public final boolean acceptMarketing;

    public static IdPendingRegistration initWithEmail(String email, boolean acceptMarketing) {
        return new IdPendingRegistration(email, null, acceptMarketing);
    }

    public static IdPendingRegistration initWithPhone(String phone) {
        return new IdPendingRegistration(null, phone, false);
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final boolean getAcceptMarketing() {
        return this.acceptMarketing;
    }

    public IdPendingRegistration(String email, String phone, boolean acceptMarketing) {
        this.email = email;
        this.phone = phone;
        this.acceptMarketing = acceptMarketing;
    }

    public final String component1() {
        return this.email;
    }

    public final String component2() {
        return this.phone;
    }

    public final boolean component3() {
        return this.acceptMarketing;
    }

    public final IdPendingRegistration copy(String email, String phone, boolean acceptMarketing) {
        return new IdPendingRegistration(email, phone, acceptMarketing);
    }

}
