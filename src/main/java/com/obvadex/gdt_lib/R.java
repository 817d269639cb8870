package com.obvadex.gdt_lib;

/**
 * 广点通文件权限依赖
 */

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int obvadex_gdt_file_paths = 0x7f0b0001;

        private xml() {
        }
    }
}
