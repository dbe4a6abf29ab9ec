/*
 * Immutable record of six account strings: an ID, an email, a phone, a player ID, a token and an
 * error text. Every field is public and final and is set once by the constructor, which accepts
 * nulls without any checks. The getX methods and the numbered componentN accessors read the same
 * fields. A changed value can only come from copy, which builds a fresh instance.
 */
package com.sellerex.id;

/**
 * Represents information about a Supercell ID account.
 */
public final class IdAccount {
    public final String supercellId;

    public final String email;

    public final String phone;

    public final String playerId;

    public final String scidToken;

    public final String error;

    public final String getSupercellId() {
        return this.supercellId;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getPlayerId() {
        return this.playerId;
    }

    public final String getScidToken() {
        return this.scidToken;
    }

    public final String getError() {
        return this.error;
    }

    public IdAccount(String supercellId, String email, String phone, String playerId, String scidToken, String error) {
        this.supercellId = supercellId;
        this.email = email;
        this.phone = phone;
        this.playerId = playerId;
        this.scidToken = scidToken;
        this.error = error;
    }

    /**
     * Numbered accessors follow the constructor's parameter order, from component1 as supercellId
     * to component6 as error, so reordering the parameters silently changes what each one returns.
     */
    public final String component1() {
        return this.supercellId;
    }

    public final String component2() {
        return this.email;
    }

    public final String component3() {
        return this.phone;
    }

    public final String component4() {
        return this.playerId;
    }

    public final String component5() {
        return this.scidToken;
    }

    public final String component6() {
        return this.error;
    }

    public final IdAccount copy(String supercellId, String email, String phone, String playerId, String scidToken, String error) {
        return new IdAccount(supercellId, email, phone, playerId, scidToken, error);
    }
}
