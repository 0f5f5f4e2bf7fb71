/*
 * Drives the app's screen flow from one observable back stack of NavKey objects that starts at
 * Splash. MainNavigation reads the top key on each recomposition to decide whether the bottom bar
 * shows and which tab is highlighted. NavDisplay renders that same top key through its
 * entryProvider, so the bar and the content are both derived from the same list. Every change of
 * screen, whether from a tab tap, a screen callback or the back action, is a push or pop on this
 * stack. Tab switches trim the stack to its root before pushing, while detail screens are pushed
 * on top and popped to return.
 */
package com.peldedex

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.ui.NavDisplay
import com.peldedex.theme.CoralRed
import com.peldedex.theme.NavyDark
import com.peldedex.ui.callreply.Call2ReplyScreen
import com.peldedex.ui.main.DashboardScreen
import com.peldedex.ui.portals.PortalsScreen
import com.peldedex.ui.splash.SplashScreen
import com.peldedex.ui.webview.WebViewScreen as WebViewScreenContent

/**
 * MainNavigation hosts a Scaffold that conditionally shows a
 * bottom NavigationBar for the three main tab‐screens, and then
 * uses NavDisplay (Nav3) to handle the actual content switching.
 */
@Composable
fun MainNavigation() {
    // ─────────────────────────────────────────────────────────
    // 1) Create a “live” back stack that itself is observable.
    //    It starts at `Splash`, which replaces itself with `Dashboard`.
    val stack = rememberNavBackStack(Splash)

    // ─────────────────────────────────────────────────────────
    // 2) Derive the last (topmost) NavKey from that backstack:
    val currentKey: NavKey? = stack.lastOrNull()

    // ─────────────────────────────────────────────────────────
    // 3) Show the bottom bar only when user is on one of the
    //    three main screens (Dashboard, Portals, Contact).
    val showBottomBar = currentKey == Dashboard ||
            currentKey == Portals ||
            currentKey == Contact


    // innerPadding carries the space taken by the bottom bar while it is shown, and passing it to
    // NavDisplay below keeps screen content from being drawn under the bar; on WebViewScreen and
    // CallReply the bar is absent, so the content gets the full height.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        bottomBar = {
            if (showBottomBar) {
                // Every tab uses CoralRed for the selected item, white at 60% alpha for the rest,
                // and a transparent indicator, so selection shows only through color.
                NavigationBar(
                    containerColor = NavyDark,      // dark navy background
                    contentColor = Color.White
                ) {
                    // ───────── Dashboard Tab ─────────
                    NavigationBarItem(
                        selected = currentKey == Dashboard,
                        onClick = {
                            if (currentKey != Dashboard) {
                                // Pop everything back to root first, then push Dashboard unless
                                // the root already is Dashboard:
                                while (stack.size > 1) stack.removeLastOrNull()
                                // Push after the trim, not before; reversing the order would pop
                                // the tab just added. With a stack of [Dashboard, Portals,
                                // WebViewScreen], tapping Dashboard leaves [Dashboard].
                                if (stack.last() != Dashboard) stack.add(Dashboard)
                            }
                        },
                        icon = {
                            Icon(
                                painter = painterResource(R.drawable.ic_dashboard),
                                contentDescription = "Dashboard",
                                modifier = Modifier.size(24.dp)
                            )
                        },
                        label = {},
                        colors = NavigationBarItemDefaults.colors(
                            selectedIconColor = CoralRed,
                            selectedTextColor = CoralRed,
                            indicatorColor = Color.Transparent,
                            unselectedIconColor = Color.White.copy(alpha = 0.6f),
                            unselectedTextColor = Color.White.copy(alpha = 0.6f)
                        )
                    )

                    // ───────── Portals Tab ─────────
                    NavigationBarItem(
                        selected = currentKey == Portals,
                        onClick = {
                            if (currentKey != Portals) {
                                // Trims to the root, which after the splash hand-off is Dashboard,
                                // so switching between tabs never piles them up: from [Dashboard,
                                // Contact] a tap here leaves [Dashboard] before the push.
                                while (stack.size > 1) stack.removeLastOrNull()
                                // Pushed without a root check, giving [Dashboard, Portals], so a
                                // back action from Portals pops to Dashboard.
                                stack.add(Portals)
                            }
                        },
                        icon = {
                            Icon(
                                painter = painterResource(R.drawable.ic_portals),
                                contentDescription = "Portals",
                                modifier = Modifier.size(24.dp)
                            )
                        },
                        label = {},
                        colors = NavigationBarItemDefaults.colors(
                            selectedIconColor = CoralRed,
                            selectedTextColor = CoralRed,
                            indicatorColor = Color.Transparent,
                            unselectedIconColor = Color.White.copy(alpha = 0.6f),
                            unselectedTextColor = Color.White.copy(alpha = 0.6f)
                        )
                    )

                    // ───────── Contact Tab ─────────
                    NavigationBarItem(
                        selected = currentKey == Contact,
                        onClick = {
                            if (currentKey != Contact) {
                                // Same trim-then-push as the Portals tab; the guard above makes a
                                // tap on the already selected Contact tab do nothing, so the stack
                                // is not reset.
                                while (stack.size > 1) stack.removeLastOrNull()
                                // From [Dashboard, Portals] this yields [Dashboard, Contact].
                                stack.add(Contact)
                            }
                        },
                        icon = {
                            Icon(
                                painter = painterResource(R.drawable.ic_contact),
                                contentDescription = "Contact",
                                modifier = Modifier.size(24.dp)
                            )
                        },
                        label = {},
                        colors = NavigationBarItemDefaults.colors(
                            selectedIconColor = CoralRed,
                            selectedTextColor = CoralRed,
                            indicatorColor = Color.Transparent,
                            unselectedIconColor = Color.White.copy(alpha = 0.6f),
                            unselectedTextColor = Color.White.copy(alpha = 0.6f)
                        )
                    )
                }
            }
        }
    ) { innerPadding ->
        // Inside content, build an EntryProvider that maps each NavKey → Composable.
        NavDisplay(
            modifier = Modifier.padding(innerPadding),
            backStack = stack,
            onBack = { stack.removeLastOrNull() },
            entryProvider = entryProvider {
                // ── Splash entry ────────────────────────────────────
                entry<Splash> {
                    // remember(stack) keeps one lambda instance for as long as the same back stack
                    // object is in use, so SplashScreen receives a stable callback across
                    // recompositions instead of a new one each time.
                    val goDashboard: () -> Unit = remember(stack) {
                        {
                            // Popping Splash before pushing Dashboard replaces it rather than
                            // stacking on it: [Splash] becomes [] and then [Dashboard], so
                            // Dashboard is the root every tab trim stops at, and back from
                            // Dashboard never reopens the splash.
                            stack.removeLastOrNull()
                            stack.add(Dashboard)
                        }
                    }
                    // This entry does not advance on its own; the switch to Dashboard happens when
                    // SplashScreen invokes goDashboard.
                    SplashScreen(onNavigateToDashboard = goDashboard)
                }

                // ── Dashboard entry ────────────────────────────────
                entry<Dashboard> {
                    // Provide callbacks so DashboardScreen can push into this stack:
                    val openWebView: (String, String) -> Unit = remember(stack) {
                        { url: String, title: String ->
                            stack.add(WebViewScreen(url, title))
                        }
                    }
                    // Mirrors the Contact tab's handler, so reaching Contact from a Dashboard link
                    // leaves the same [Dashboard, Contact] stack and the bar shows Contact
                    // selected.
                    val goContact: () -> Unit = remember(stack) {
                        {
                            while (stack.size > 1) stack.removeLastOrNull()
                            stack.add(Contact)
                        }
                    }

                    // CallReply is pushed on top without trimming, so [Dashboard] becomes
                    // [Dashboard, CallReply]; because CallReply is not one of the three tab keys
                    // the bottom bar hides, and popping it brings Dashboard and its bar back.
                    val goCallReply: () -> Unit = remember(stack) {
                        {
                            stack.add(CallReply)
                        }
                    }

                    // DashboardScreen gets no reference to the stack, only these three callbacks,
                    // so all of its navigation goes through them.
                    DashboardScreen(
                        onNavigateToWebView = openWebView,
                        onNavigateToContact = goContact,
                        onNavigateToCallReply = goCallReply
                    )
                }

                // ── Portals entry ──────────────────────────────────
                entry<Portals> {
                    // Same push as Dashboard's openWebView: from Portals the stack becomes
                    // [Dashboard, Portals, WebViewScreen(url, title)], and popping it returns to
                    // Portals with its tab still selected.
                    val openWebView: (String, String) -> Unit = remember(stack) {
                        { url: String, title: String ->
                            stack.add(WebViewScreen(url, title))
                        }
                    }
                    // PortalsScreen is given only the web page callback; leaving Portals otherwise
                    // goes through the tabs or the back action.
                    PortalsScreen(onNavigateToWebView = openWebView)
                }

                // ── Contact entry ──────────────────────────────────
                entry<Contact> {
                    // ContactScreen takes no callbacks, so it can be left only through the bottom
                    // bar or the back action handled by NavDisplay.
                    ContactScreen()
                }

                // ── Call2Reply (full‐screen, no bottom nav) ─────────────────
                entry<CallReply> {
                    // Pops only the top entry, so CallReply returns to whichever screen pushed it,
                    // which in this file is Dashboard.
                    val goBack: () -> Unit = remember(stack) {
                        { stack.removeLastOrNull() }
                    }
                    Call2ReplyScreen(onBack = goBack)
                }

                // ── WebViewScreen entry ─────────────────────────────
                entry<WebViewScreen> { screen ->
                    val goBack: () -> Unit = remember(stack) {
                        { stack.removeLastOrNull() }
                    }
                    // WebViewScreenContent is the import alias of the ui.webview composable,
                    // needed because WebViewScreen here already names the navigation key whose url
                    // and title are read from screen.
                    WebViewScreenContent(
                    url = screen.url,
                    title = screen.title,
                    onBackClick = goBack
                    )
                }
            }
        )
    }
}
