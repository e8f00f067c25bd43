package com.syvetor.basis.componentprovider.push

/** The push channel; set up at start by the push provider. */
interface IPushService
