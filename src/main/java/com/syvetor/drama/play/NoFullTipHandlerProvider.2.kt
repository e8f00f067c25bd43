package com.syvetor.drama.play

import android.os.Handler
import android.os.Looper

// 提示用的主线程 Handler
    val handler: () -> Handler = {
        Handler(Looper.getMainLooper())
    }
