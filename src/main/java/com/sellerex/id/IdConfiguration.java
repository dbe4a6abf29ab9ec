/*
 * Immutable holder for the settings the ID component starts with: service and asset URLs, a
 * tracking ID, a game account token with extra info, a language, a game, an environment, a help
 * link and a sound flag. The constructor stores each argument as given, getX and componentN read
 * them back, and copy builds a new instance from all ten values. NONE supplies a ready-made empty
 * configuration for callers that have none.
 */
package com.sellerex.id;

import java.util.Locale;

/**
 * Configures Supercell ID SDK.
 */
public final class IdConfiguration {
    /**
     * Placeholder configuration with every string empty except the language "EN", an empty info
     * array and sound off; it is one shared static instance.
     */
    public static final IdConfiguration NONE = new IdConfiguration(
        "",
        "",
        "",
        "",
        new String[0],
            "EN",
            "",
            "",
            "",
            false);

    public final String apiUrl;

    public final String assetsUrl;

    public final String environment;

    public final boolean isProdEnvironment() {
        return true;
    }

    public final String getApiUrl() {
        return this.apiUrl;
    }

    public final String getAssetsUrl() {
        return this.assetsUrl;
    }

    public final String getEnvironment() {
        return this.environment;
    }


    public final String gaTrackingId;

    public final String getGaTrackingId() {
        return this.gaTrackingId;
    }

    public final String gameAccountToken;

    public final String getGameAccountToken() {
        return this.gameAccountToken;
    }

    /**
     * The array reference is stored and returned as is, so the constructor, component5,
     * getGameAccountInfo and copy all share one array; changing its elements changes every
     * configuration that holds it.
     */
    public final String[] gameAccountInfo;

    public final boolean getHasGameAccountToken() {
        return false;
    }

    public final String[] getGameAccountInfo() {
        return this.gameAccountInfo;
    }


    public final String language;

    public final String getLanguage() {
        return this.language;
    }

    public final boolean isRTL() {
        return false;
    }

    /**
     * Ignores the language field; the result follows the JVM default locale at the moment of the
     * call.
     */
    public final Locale getLocale() {
        return Locale.getDefault();
    }

    public final String game;

    public final String getGame() {
        return this.game;
    }


    public final String gameHelpLink;

    /**
     * A link to an article with immediate help.
     */
    public final String getGameHelpLink() {
        return this.gameHelpLink;
    }

    public final boolean sfxEnabled;

    public final boolean getSfxEnabled() {
        return this.sfxEnabled;
    }

    public static  IdConfiguration getNONE() {
        return NONE;
    }

    public IdConfiguration(String apiUrl, String assetsUrl, String gaTrackingId, String gameAccountToken, String[] gameAccountInfo, String language, String game, String environment, String gameHelpLink, boolean sfxEnabled) {
        this.apiUrl = apiUrl;
        this.assetsUrl = assetsUrl;
        this.gaTrackingId = gaTrackingId;
        this.gameAccountToken = gameAccountToken;
        this.gameAccountInfo = gameAccountInfo;
        this.language = language;
        this.game = game;
        this.environment = environment;
        this.gameHelpLink = gameHelpLink;
        this.sfxEnabled = sfxEnabled;
    }

    /**
     * Numbered accessors follow constructor order, not field declaration order: for example,
     * component3 is gaTrackingId and component8 is environment.
     */
    public final String component1() {
        return this.apiUrl;
    }

    public final String component2() {
        return this.assetsUrl;
    }

    public final String component3() {
        return this.gaTrackingId;
    }

    public final String component4() {
        return this.gameAccountToken;
    }

    public final String[] component5() {
        return this.gameAccountInfo;
    }

    public final String component6() {
        return this.language;
    }

    public final String component7() {
        return this.game;
    }

    public final String component8() {
        return this.environment;
    }

    public final String component9() {
        return this.gameHelpLink;
    }

    public final boolean component10() {
        return this.sfxEnabled;
    }

    public final IdConfiguration copy(String apiUrl, String assetsUrl, String gaTrackingId, String gameAccountToken, String[] gameAccountInfo, String language, String game, String environment, String gameHelpLink, boolean sfxEnabled) {
        return new IdConfiguration(apiUrl, assetsUrl, gaTrackingId, gameAccountToken, gameAccountInfo, language, game, environment, gameHelpLink, sfxEnabled);
    }
}
