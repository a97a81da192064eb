/*
 * Application entry point: forces the light theme app-wide, then starts Koin with the app context
 * and AppModule's definitions before any other component needs them.
 */
package ru.symetix.libguide

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import ru.symetix.libguide.di.AppModule

class MainApp : Application() {
    override fun onCreate() {
        super.onCreate()

        // Disable night/dark theme by default (light theme only)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        startKoin {
            androidContext(this@MainApp)
            modules(AppModule.module)
        }
    }
}
