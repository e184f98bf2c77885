package com.quavidor.carvaanbt

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.quavidor.carvaanbt.ui.theme.CARVAAN20_UPGRADETheme

@Composable
fun Greeting(name: String, modifier: Modifier = Modifier) {
    Text("Hello $name!", modifier = modifier)
}

/**
 * Design-time preview only; renders Greeting inside the app theme, with background and system UI.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun GreetingPreview() {
    CARVAAN20_UPGRADETheme {
        Greeting("Android")
    }
}
