package com.obvadex.obvadex_lib;

/**
 * 文件权限依赖
 */

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int obvadex_zk_file_paths = 0x7f0b0002;

        private xml() {
        }
    }
}
