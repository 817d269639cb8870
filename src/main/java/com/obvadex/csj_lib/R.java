package com.obvadex.csj_lib;

/**
 * 穿山甲文件权限依赖
 */

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int obvadex_csj_file_paths = 0x7f0b0000;

        private xml() {
        }
    }
}
