package com.google.android.gms.internal.auth

import com.google.android.gms.auth.api.proxy.ProxyResponse
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * 处理 [ProxyResponse] 类型结果的回调实现。
 *
 * @property zza 监听结果的 [TaskCompletionSource]
 */
internal class zzbm(
    factory: zzbo?,
    @JvmField val zza: TaskCompletionSource<ProxyResponse>
) : zzbd() {

    /**
     * 当响应完成时，通过回调通知调用者结果。
     *
     * @param response 包含创建 [Status] 所需的状态码的 [ProxyResponse]
     */
    override fun zzb(response: ProxyResponse) {
        // The status carries only the response's status code, with no message; the response itself is
        // passed alongside.
        TaskUtil.setResultOrApiException(Status(response.statusCode, null), response, zza)
    }
}
