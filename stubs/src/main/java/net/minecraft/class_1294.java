// Stand-in for Minecraft's MobEffects (intermediary class_1294): the vanilla effects, registered under their ids, with the attribute modifiers the attribute-changing ones hold.
package net.minecraft;

public class class_1294 {
    public static final class_1291 field_5904 = effect("speed", class_4081.field_18271, 3402751)
            .method_5566(class_5134.field_23719, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2, class_1322.class_1323.field_6331);
    public static final class_1291 field_5909 = effect("slowness", class_4081.field_18272, 9154528)
            .method_5566(class_5134.field_23719, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15, class_1322.class_1323.field_6331);
    public static final class_1291 field_5917 = effect("haste", class_4081.field_18271, 14270531)
            .method_5566(class_5134.field_23723, "AF8B6E3F-3328-4C0A-AA36-5BA2BB9DBEF3", 0.1, class_1322.class_1323.field_6331);
    public static final class_1291 field_5901 = effect("mining_fatigue", class_4081.field_18272, 4866583)
            .method_5566(class_5134.field_23723, "55FCED67-E92A-486E-9800-B47F202C4386", -0.1, class_1322.class_1323.field_6331);
    public static final class_1291 field_5910 = effect("strength", class_4081.field_18271, 16762624)
            .method_5566(class_5134.field_23721, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3.0, class_1322.class_1323.field_6328);
    public static final class_1291 field_5915 = effect("instant_health", class_4081.field_18271, 16262179);
    public static final class_1291 field_5921 = effect("instant_damage", class_4081.field_18272, 11101546);
    public static final class_1291 field_5913 = effect("jump_boost", class_4081.field_18271, 16646020);
    public static final class_1291 field_5916 = effect("nausea", class_4081.field_18272, 5578058);
    public static final class_1291 field_5924 = effect("regeneration", class_4081.field_18271, 13458603);
    public static final class_1291 field_5907 = effect("resistance", class_4081.field_18271, 9520880);
    public static final class_1291 field_5918 = effect("fire_resistance", class_4081.field_18271, 16750848);
    public static final class_1291 field_5923 = effect("water_breathing", class_4081.field_18271, 10017472);
    public static final class_1291 field_5905 = effect("invisibility", class_4081.field_18271, 16185078);
    public static final class_1291 field_5919 = effect("blindness", class_4081.field_18272, 2039587);
    public static final class_1291 field_5925 = effect("night_vision", class_4081.field_18271, 12779366);
    public static final class_1291 field_5903 = effect("hunger", class_4081.field_18272, 5797459);
    public static final class_1291 field_5911 = effect("weakness", class_4081.field_18272, 4738376)
            .method_5566(class_5134.field_23721, "22653B89-116E-49DC-9B6B-9971489B5BE5", -4.0, class_1322.class_1323.field_6328);
    public static final class_1291 field_5899 = effect("poison", class_4081.field_18272, 8889187);
    public static final class_1291 field_5920 = effect("wither", class_4081.field_18272, 7561558);
    public static final class_1291 field_5914 = effect("health_boost", class_4081.field_18271, 16284963)
            .method_5566(class_5134.field_23716, "5D6F0BA2-1186-46AC-B896-C61C5CEE99CC", 4.0, class_1322.class_1323.field_6328);
    public static final class_1291 field_5898 = effect("absorption", class_4081.field_18271, 2445989);
    public static final class_1291 field_5922 = effect("saturation", class_4081.field_18271, 16262179);
    public static final class_1291 field_5912 = effect("glowing", class_4081.field_18273, 9740385);
    public static final class_1291 field_5902 = effect("levitation", class_4081.field_18272, 13565951);
    public static final class_1291 field_5926 = effect("luck", class_4081.field_18271, 5882118)
            .method_5566(class_5134.field_23726, "03C3C89D-7037-4B42-869F-B146BCB64D2E", 1.0, class_1322.class_1323.field_6328);
    public static final class_1291 field_5908 = effect("unluck", class_4081.field_18272, 12624973)
            .method_5566(class_5134.field_23726, "CC5AF142-2BD2-4215-B636-2605AED11727", -1.0, class_1322.class_1323.field_6328);
    public static final class_1291 field_5906 = effect("slow_falling", class_4081.field_18271, 15978425);
    public static final class_1291 field_5927 = effect("conduit_power", class_4081.field_18271, 1950417);
    public static final class_1291 field_5900 = effect("dolphins_grace", class_4081.field_18271, 8954814);
    public static final class_1291 field_16595 = effect("bad_omen", class_4081.field_18273, 745784);
    public static final class_1291 field_18980 = effect("hero_of_the_village", class_4081.field_18271, 4521796);
    public static final class_1291 field_38092 = effect("darkness", class_4081.field_18272, 2696993);

    private class_1294() {
    }

    /**
     * Every effect here is a plain class_1291 built from its category and colour only, whereas
     * Minecraft builds instant_health and instant_damage from an instantaneous subclass of the
     * effect class.
     */
    private static class_1291 effect(String name, class_4081 category, int color) {
        return class_2378.method_10230(class_7923.field_41174, new class_2960(name), new class_1291(category, color));
    }
}
