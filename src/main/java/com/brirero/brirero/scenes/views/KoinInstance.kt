package com.brirero.brirero.scenes.views

import org.koin.core.context.GlobalContext

// Looks the instance up in the app's Koin container on every call.
inline fun <reified T : Any> getKoinInstance(): T = GlobalContext.get().get()
