/*
 * Shows a single screen built entirely with Compose: onCreate switches to edge-to-edge drawing,
 * then sets content to a themed Scaffold whose body is a Greeting text. GreetingPreview renders
 * the same greeting in the IDE preview without starting the activity.
 */
package com.quavidor.carvaanbt

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import com.quavidor.carvaanbt.ui.theme.CARVAAN20_UPGRADETheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

class ComposeActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContent {
            CARVAAN20_UPGRADETheme {
                // innerPadding keeps the text clear of the system bars that edge-to-edge lets
                // content draw under.
                Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
                    Greeting(
                        name = "Android",
                        modifier = Modifier.padding(innerPadding)
                    )
                }
            }
        }
    }
}

@Composable
fun Greeting(name: String, modifier: Modifier = Modifier) {
    // Shows "Hello Android!" for the name passed by both callers.
    Text("Hello $name!", modifier = modifier)
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun GreetingPreview() {
    CARVAAN20_UPGRADETheme {
        Greeting("Android")
    }
}
