/*
 * Stand-in for the PassGuard keyboard's native library (libYYTPassGuard.so), which cannot be had.
 * WTEncryKeyBorad only loads it; the keyboard's logic is Java in cn.dornezo.passguard, so this
 * library is empty. The build compiles it with gcc into target/native.
 */
