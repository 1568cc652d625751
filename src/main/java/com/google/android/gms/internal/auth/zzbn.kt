package com.google.android.gms.internal.auth

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * 处理 [String] 类型结果的回调实现。
 *
 * @property zza 监听结果的 [TaskCompletionSource]
 */
internal class zzbn(
    factory: zzbo?,
    @JvmField val zza: TaskCompletionSource<String>
) : zzbd() {

    /**
     * 当 Token 获取完成时，通过回调通知调用者结果。
     *
     * @param token 获取到的 Token
     */
    override fun zzc(token: String?) {
        // A null token yields status 3006 instead of Status.RESULT_SUCCESS; the null token is still passed on.
        TaskUtil.setResultOrApiException(
            if (token != null) Status.RESULT_SUCCESS else Status(3006, null),
            token,
            zza
        )
    }
}
