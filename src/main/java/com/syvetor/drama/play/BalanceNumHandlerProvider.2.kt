package com.syvetor.drama.play

import android.os.Handler
import android.os.Looper

// 显示金额逻辑
    val mHandler: () -> Handler = {
        Handler(Looper.getMainLooper())
    }
