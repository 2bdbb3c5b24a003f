package com.brarolia.library;

public final class R {
    public static final class raw {

        public static final int cc_https = 0x7f060000;
    }
    public static final class string {

        public static final int cc_app_name = 0x7f070136;
    }
}
