package app.text

/*
 * Moved out of PathStringHelpers.kt: protobuf size helpers of obfuscated Play services, Firebase and
 * reCAPTCHA copies (com.google.android.gms.internal.*, com.google.android.recaptcha.internal.*),
 * merged into the same file by the compiled build. Those classes are package-private or obfuscated in
 * the libraries, so this file can't compile as written and stays out of the build.
 */

fun computeTaggedSize3(tag: Int, size1: Int, size2: Int): Int {
    return com.google.android.gms.internal.play_billing.zzby.zzw(tag) + size1 + size2
}

fun computeVarintSize(tag: Int, size1: Int, size2: Int): Int {
    return com.google.android.recaptcha.internal.zzln.zzA(tag) + size1 + size2
}

fun getListItem(builder: com.google.android.gms.internal.measurement.zzbl, listLength: Int, list: List<*>, index: Int): Any? {
    com.google.android.gms.internal.measurement.zzh.zzh(builder.name, listLength, list)
    return list[index]
}

fun computeEnumSize(tag: Int, value: Int, payloadSize: Int): Int {
    return com.google.android.gms.internal.firebase_auth_api.zzagi.zzA(tag) + value + payloadSize
}

fun computeUInt32SizeCompact(number: Int, a: Int, b: Int): Int {
    return com.google.android.gms.internal.icing.zzcm.zzw(number) + a + b
}

fun computeUInt32SizeCompact4(number: Int, a: Int, b: Int, c: Int): Int {
    return com.google.android.gms.internal.icing.zzcm.zzw(number) + a + b + c
}

fun computeFixedSize(value: Int, a: Int, b: Int): Int {
    return com.google.android.gms.internal.measurement.zzki.zzx(value) + a + b
}

fun computeFixedSize4(value: Int, a: Int, b: Int, c: Int): Int {
    return com.google.android.gms.internal.measurement.zzki.zzx(value) + a + b + c
}
