/*
 * Hosts the app's single activity and the Compose tree that decides what the user sees. onCreate
 * turns the view model's language tag into a Configuration, applies it to the activity's and the
 * application's resources, and provides it, with a matching RTL or LTR layout direction, to
 * everything below. AppRoot switches on the view model's phase: a spinner, a connect graph, a
 * login graph, or MainShell once ready. MainShell filters the drawer entries by the user's
 * permissions and owns one NavController, which the drawer, the scanner result and the inner
 * content all navigate. It also holds the language and change-server dialog flags, shares them
 * with the inner content, and recreates the activity shortly after a new language is picked.
 */
package com.erp.mobile.ui

import android.app.Activity
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material.icons.filled.Task
import androidx.compose.material.icons.filled.Warehouse
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.PointOfSale
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.erp.mobile.R
import com.erp.mobile.domain.model.User
import com.erp.mobile.scan.PortraitCaptureActivity
import com.erp.mobile.ui.connect.ConnectScreen
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import kotlinx.coroutines.launch

/** The app's only activity: the stored language applied to its resources and the UI, then AppRoot. */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModels() scopes the view model to the activity, so the same instance, with its phase
        // and language, outlives the recreate() triggered after a language change.
        val vm: AppViewModel by viewModels()
        setContent {
            // A language tag such as "en", "ar" or "zh"; each new value rebuilds the configuration
            // below.
            val language by vm.language.collectAsStateWithLifecycle()
            val base = LocalConfiguration.current
            // Keyed on both the system configuration and the language, so a rotation or a new tag
            // builds a fresh copy, and the resources update inside runs only on those rebuilds,
            // not on every recomposition.
            val config = remember(base, language) {
                // Configuration(base) copies the system configuration, so setLocale changes only
                // the copy; for example "zh" gives a copy whose first locale is zh.
                Configuration(base).apply { setLocale(Locale.forLanguageTag(language)) }.also { config ->
                    // stringResource reads the context's resources; the view models' texts come from the application's.
                    listOf(resources, application.resources).forEach { it.updateConfiguration(config, it.displayMetrics) }
                }
            }
            // Direction comes from the first locale of the copy: "ar" yields RTL, while "en" and
            // "zh" yield LTR.
            val rtl = TextUtils.getLayoutDirectionFromLocale(config.locales[0]) == View.LAYOUT_DIRECTION_RTL
            // Overriding both locals makes every composable below read the localized configuration
            // and mirror its layout for RTL, without touching the system values.
            CompositionLocalProvider(LocalConfiguration provides config, LocalLayoutDirection provides if (rtl) LayoutDirection.Rtl else LayoutDirection.Ltr) {
                MaterialTheme { Surface { AppRoot(vm) } }
            }
        }
    }
}

@Composable
private fun AppRoot(vm: AppViewModel) {
    // Phase drives the branch below; user is collected here so it is ready when the READY branch
    // builds the shell.
    val phase by vm.phase.collectAsStateWithLifecycle()
    val user by vm.user.collectAsStateWithLifecycle()
    when (phase) {
        AppPhase.LOADING -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        AppPhase.NEEDS_SERVER -> {
            // Each pre-login phase gets its own controller with a single destination, so moving to
            // another phase drops that controller and its back stack.
            val nav = rememberNavController()
            NavHost(navController = nav, startDestination = "connect") {
                composable("connect") { ConnectScreen() }
            }
        }
        AppPhase.NEEDS_LOGIN -> {
            val nav = rememberNavController()
            NavHost(navController = nav, startDestination = "login") {
                composable("login") { LoginRoute(vm) }
            }
        }
        AppPhase.READY -> {
            // remember(vm) keeps the same function references across recompositions, so MainShell
            // receives callbacks that compare equal each time.
            val onLogout = remember(vm) { vm::logout }
            val onChangeServer = remember(vm) { vm::changeServer }
            val language by vm.language.collectAsStateWithLifecycle()
            // The current server address, passed through so the inner content can show it.
            val baseUrl by vm.baseUrl.collectAsStateWithLifecycle()
            val onLanguageChange = remember(vm) { vm::setLanguage }
            val onClearCache = remember(vm) { { vm.clearCache() } }
            MainShell(
                user = user,
                onLogout = onLogout,
                onChangeServer = onChangeServer,
                currentLanguage = language,
                serverUrl = baseUrl,
                onLanguageChange = onLanguageChange,
                onClearCache = onClearCache,
            )
        }
    }
}

/**
 * Single source of truth for the shell: drawer + top bar + scaffold + nav
 * host. Same navController survives across recompositions so tab stacks
 * don't reset.
 */
@Composable
private fun MainShell(
    user: User?,
    onLogout: () -> Unit,
    onChangeServer: () -> Unit,
    currentLanguage: String,
    serverUrl: String,
    onLanguageChange: (String) -> Unit,
    onClearCache: () -> Unit,
) {
    // This one controller is shared by the drawer, the scanner callback and MainShellInnerContent,
    // so all of them move within the same back stack.
    val nav = rememberNavController()
    val backStack by nav.currentBackStackEntryAsState()
    // Null until the graph has a current entry, so no drawer item is selected then.
    val currentRoute = backStack?.destination?.route

    // Order here is drawer order; an item that carries a section id gets that group's header drawn
    // above it.
    val allItems = listOf(
        NavItem("pos", R.string.pos_title, Icons.Filled.PointOfSale, "manage-sales", "\uD83E\uDDEE", R.string.nav_section_commerce),
        NavItem("sales", R.string.nav_sales, Icons.Filled.ReceiptLong, "view-sales", "\uD83E\uDDFE"),
        NavItem("customers", R.string.nav_customers, Icons.Filled.People, "view-customers", "\uD83D\uDC65"),
        NavItem("dashboard", R.string.nav_dashboard, Icons.Filled.Dashboard, "view-dashboard", "\uD83D\uDCCA", R.string.nav_section_overview),
        NavItem("alerts", R.string.nav_alerts, Icons.Filled.Notifications, "view-inventory", "\uD83D\uDD14"),
        NavItem("purchases", R.string.nav_purchases, Icons.Filled.ShoppingCart, "view-purchases", "\uD83D\uDED2"),
        NavItem("suppliers", R.string.nav_suppliers, Icons.Filled.LocalShipping, "view-suppliers", "\uD83D\uDE9A"),
        NavItem("products", R.string.nav_products, Icons.Filled.Inventory, "view-products", "\uD83D\uDCE6", R.string.nav_section_catalog),
        NavItem("categories", R.string.nav_categories, Icons.Filled.Category, "manage-products", "\uD83C\uDFF7\uFE0F"),
        NavItem("units", R.string.nav_units, Icons.Filled.Category, "manage-products", "\uD83D\uDCCF"),
        NavItem("inventory", R.string.nav_inventory, Icons.Filled.Warehouse, "view-inventory", "\uD83D\uDCCB"),
        NavItem("warehouses", R.string.nav_warehouses, Icons.Filled.Warehouse, "view-warehouses", "\uD83C\uDFEC"),
        NavItem("transfers", R.string.nav_transfers, Icons.Filled.SwapHoriz, "view-transfers", "\uD83D\uDD01"),
        NavItem("sales-tasks", R.string.nav_sales_tasks, Icons.Filled.Task, "view-tasks", "\uD83D\uDCDD", R.string.nav_section_tasks),
        NavItem("transfer-tasks", R.string.nav_transfer_tasks, Icons.Filled.Task, "view-tasks", "\uD83D\uDCE4"),
        NavItem("expenses", R.string.nav_expenses, Icons.Filled.Payments, "view-expenses", "\uD83D\uDCB8", R.string.nav_section_finance),
        NavItem("expense-categories", R.string.expense_category, Icons.Filled.Category, "view-expenses", "\uD83D\uDDC2\uFE0F"),
        NavItem("accounting", R.string.nav_accounting, Icons.Filled.AccountBalance, "view-accounting", "\uD83C\uDFE6"),
        NavItem("cash-accounts", R.string.acc_cash_accounts, Icons.Filled.AccountBalance, "view-accounting", "\uD83D\uDCB0"),
        NavItem("reports", R.string.nav_reports, Icons.Filled.Assessment, "view-reports", "\uD83D\uDCC8"),
        NavItem("reports-hub", R.string.nav_reports_hub, Icons.Filled.Assessment, "view-reports", "\uD83D\uDCD1"),
        NavItem("commissions", R.string.nav_commissions, Icons.Filled.Payments, "view-reports", "\uD83E\uDD1D"),
        NavItem("employee-performance", R.string.nav_employee_performance, Icons.Filled.People, "view-reports", "\uD83C\uDFC6", R.string.nav_section_team),
        NavItem("settings", R.string.nav_settings, Icons.Filled.Settings, "manage-settings", "⚙️", R.string.nav_section_system),
    )
    // Every entry here names a permission, so with a null user the filter keeps nothing and the
    // drawer shows only its header.
    val visibleItems = remember(user, allItems) {
        allItems.filter { it.permission == null || user?.can(it.permission) == true }
            .let { list ->
                // Pin the section header to the first visible item in each
                // group so the divider only renders if at least one item in
                // that group survived the permission filter.
                val sectionSeen = mutableSetOf<Int>()
                // Each section id is placed on one item in the list above, so a header shows only
                // when that item passes the filter; for example, without "manage-sales" the pos
                // entry is dropped and the commerce header goes with it, leaving sales and
                // customers headerless. The set strips the id from any later item that repeats
                // one.
                list.map { item ->
                    val sec = item.section
                    when {
                        sec == null -> item
                        sec !in sectionSeen -> { sectionSeen.add(sec); item }
                        else -> item.copy(section = null)
                    }
                }
            }
    }

    // The drawer starts closed; its open and close calls suspend, so they run in the
    // composition-bound scope below.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    // The graph's settings screen opens the same dialogs, so it gets these state objects themselves.
    val languageDialog = remember { mutableStateOf(false) }
    // The MutableState objects themselves, not just their booleans, are handed to
    // MainShellInnerContent, so a write from either side opens or closes the same dialog.
    val changeServerDialog = remember { mutableStateOf(false) }
    // Delegated vars read and write those same two state objects.
    var showLanguageDialog by languageDialog
    var showChangeServerDialog by changeServerDialog

    // ScanContract runs the capture activity and hands back its text; a cancelled scan has no
    // contents and changes nothing. Otherwise the raw text is Uri-encoded so characters such as
    // '/' stay inside one route segment, for example "AB/1" becomes "AB%2F1".
    val productLauncher = rememberLauncherForActivityResult(
        ScanContract(),
        onResult = remember(nav) {
            { result: ScanIntentResult? ->
                result?.contents?.let { raw ->
                    nav.navigate("scan-result/auto/${Uri.encode(raw)}")
                }
            }
        },
    )

    if (showLanguageDialog) {
        // The context is read here because the callback below runs outside composition and needs
        // the activity to recreate.
        val ctxLocal = LocalContext.current
        // Stable callback across recompositions.
        val onPick: (String) -> Unit = remember(onLanguageChange, ctxLocal) {
            { picked: String ->
                onLanguageChange(picked)
                // Closing the dialog first keeps it from being shown again by the same composition
                // before the activity is rebuilt.
                showLanguageDialog = false
                // Recreate the activity so the new language is applied.
                val activity = ctxLocal as? Activity
                // The recreate is posted 200 ms later on the decor view, so it runs after this
                // click and the language update rather than inside them; if the context is not an
                // Activity or there is no window, nothing is posted.
                activity?.window?.decorView?.postDelayed({
                    // Any failure from recreate is swallowed, so the current activity simply stays
                    // as it is.
                    try { activity.recreate() } catch (_: Throwable) { }
                }, 200)
            }
        }
        LanguageDialog(
            current = currentLanguage,
            onSelect = onPick,
            onDismiss = { showLanguageDialog = false },
        )
    }
    // Confirming closes the dialog and then calls onChangeServer; Cancel and an outside tap only
    // close it.
    if (showChangeServerDialog) {
        AlertDialog(
            onDismissRequest = { showChangeServerDialog = false },
            title = { Text(stringResource(R.string.change_server)) },
            text = { Text(stringResource(R.string.change_server_warning)) },
            confirmButton = {
                TextButton(onClick = {
                    showChangeServerDialog = false
                    onChangeServer()
                }) { Text(stringResource(R.string.ok)) }
            },
            dismissButton = {
                TextButton(onClick = { showChangeServerDialog = false }) {
                    Text(stringResource(R.string.cancel))
                }
            },
        )
    }

    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet {
                // Sign-out starts closing the drawer and calls onLogout straight away, without
                // waiting for the animation.
                DrawerHeader(user, onSignOut = {
                    scope.launch { drawerState.close() }
                    onLogout()
                })
                LazyColumn(contentPadding = PaddingValues(horizontal = 8.dp, vertical = 8.dp)) {
                    // One lazy entry per visible item; a section header and its item share that
                    // entry, so headers scroll with the first item of their group.
                    items(visibleItems.size) { idx ->
                        val item = visibleItems[idx]
                        item.section?.let { sec ->
                            Text(
                                text = stringResource(sec).uppercase(),
                                style = MaterialTheme.typography.labelSmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                                fontWeight = FontWeight.SemiBold,
                            )
                        }
                        // An item is highlighted only when the current route string equals its
                        // route exactly.
                        NavigationDrawerItem(
                            selected = currentRoute == item.route,
                            icon = { Icon(item.icon, contentDescription = null) },
                            label = { Text(stringResource(item.labelRes)) },
                            onClick = {
                                scope.launch { drawerState.close() }
                                if (currentRoute != item.route) {
                                    // Popping back to the start destination and launchSingleTop
                                    // keep a second copy of a tab off the stack, so Back leads to
                                    // the start. The route check above avoids any navigate call
                                    // when the tab is already current.
                                    nav.navigate(item.route) { popUpTo(nav.graph.findStartDestination().id); launchSingleTop = true; restoreState = true }
                                }
                            },
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 1.dp),
                        )
                    }
                }
            }
        },
        drawerState = drawerState,
    ) {
        // The top bar's menu button toggles the drawer from its current state, and its scan button
        // launches the shared scanner with fastScanOptions.
        Scaffold(
            topBar = {
                MainTopBar(
                    onMenu = { scope.launch { if (drawerState.isOpen) drawerState.close() else drawerState.open() } },
                    onScan = { productLauncher.launch(fastScanOptions()) },
                )
            },
        ) { padding ->
            // The whole graph lives in MainShellInnerContent; until the stored user is read there is nothing to show.
            user?.let { signedIn ->
                MainShellInnerContent(nav, signedIn, currentLanguage, serverUrl, onLogout, onClearCache, languageDialog, changeServerDialog)(padding)
            }
        }
    }
}

/**
 * The picker offers three fixed tags; the current one is matched by exact string, so a tag such as
 * "en-US" would leave no option highlighted.
 */
@Composable
private fun LanguageDialog(current: String, onSelect: (String) -> Unit, onDismiss: () -> Unit) {
    // Picking an option calls onSelect right away; the only button is Cancel, which just
    // dismisses.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.settings_language)) },
        text = {
            Column {
                // The label comes from stringResource, so it appears in the current language, not
                // in the language it names.
                LangOption("en", stringResource(R.string.lang_english), current == "en") { onSelect("en") }
                LangOption("ar", stringResource(R.string.lang_arabic), current == "ar") { onSelect("ar") }
                LangOption("zh", stringResource(R.string.lang_chinese), current == "zh") { onSelect("zh") }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}

/**
 * The code argument plays no part in what is drawn; selection is shown through the background
 * colour and the radio button.
 */
@Composable
private fun LangOption(code: String, label: String, selected: Boolean, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        shape = MaterialTheme.shapes.medium,
        color = if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surface,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The radio button and the surrounding surface call the same onClick, so tapping
            // either selects the language.
            RadioButton(selected = selected, onClick = onClick)
            Text(label, modifier = Modifier.padding(start = 8.dp))
        }
    }
}

/**
 * Shows an avatar initial, the name, email and roles, and a sign-out button; with a null user it
 * falls back to "?" and the app name and omits the rest.
 */
@Composable
private fun DrawerHeader(user: User?, onSignOut: () -> Unit) {
    Surface(modifier = Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.primaryContainer) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // A 999 dp corner radius on a 48 dp box clips it to a circle.
            Box(
                modifier = Modifier.size(48.dp).clip(RoundedCornerShape(999.dp))
                    .background(MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center,
            ) {
                // First character of the name, upper-cased, or "?" when there is no user or name.
                Text(
                    text = (user?.name?.take(1) ?: "?").uppercase(),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                // maxLines = 1 keeps a long name to a single line inside the weighted column.
                Text(
                    text = user?.name ?: stringResource(R.string.app_name),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
                user?.let {
                    Text(
                        text = it.email,
                        color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.75f),
                        style = MaterialTheme.typography.labelSmall,
                        maxLines = 1,
                    )
                    // Roles are joined with a middle dot, for example ["admin", "cashier"] becomes
                    // "admin · cashier"; an empty list draws no line.
                    if (it.roles.isNotEmpty()) {
                        Text(
                            text = it.roles.joinToString(" · "),
                            color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.65f),
                            style = MaterialTheme.typography.labelSmall,
                            maxLines = 1,
                        )
                    }
                }
            }
            // The sign-out button appears only when a user is present.
            user?.let {
                IconButton(
                    onClick = onSignOut,
                    modifier = Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.15f)),
                ) {
                    // ExitIcon is the auto-mirrored logout icon, so it flips under the RTL
                    // direction set in onCreate.
                    Icon(
                        ExitIcon,
                        contentDescription = stringResource(R.string.sign_out),
                        tint = MaterialTheme.colorScheme.onPrimaryContainer,
                    )
                }
            }
        }
    }
}

/**
 * Scan options for fast POS scanning: portrait-locked, beep on, no barcode
 * image capture, no prompt text, all barcode formats, using
 * [PortraitCaptureActivity].
 */
private fun fastScanOptions(): ScanOptions {
    return ScanOptions().apply {
        // Orientation is locked, and together with PortraitCaptureActivity below this keeps the
        // scanner in portrait.
        setOrientationLocked(true)
        setBeepEnabled(true)
        // Only the scanned contents are used by the launcher's callback, so no image is needed.
        setBarcodeImageEnabled(false)  // skips the barcode image capture
        setPrompt("")
        // Every format the library supports is accepted, so product codes of any symbology are
        // read.
        setDesiredBarcodeFormats(ScanOptions.ALL_CODE_TYPES)
        setCaptureActivity(PortraitCaptureActivity::class.java)
    }
}

/**
 * A static local: replacing the provided controller recomposes the whole subtree below the
 * provider. With no provider, readers get scale 1 and a setter that does nothing.
 */
val LocalTextScale = staticCompositionLocalOf<TextScaleController> {
    TextScaleController(1f) { }
}

/** A drawer entry: its route, label, icon, the permission that shows it (null: everyone), an emoji and an optional section header. */
data class NavItem(
    val route: String,
    val labelRes: Int,
    val icon: ImageVector,
    val permission: String?,
    val emoji: String,
    val section: Int? = null,
)

/**
 * TopAppBar is marked experimental in Material 3, hence the opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainTopBar(onMenu: () -> Unit, onScan: () -> Unit) {
    /**
     * The title is the app name; the navigation icon opens the menu and the action starts a scan,
     * both delegated to the caller.
     */
    TopAppBar(
        title = { Text(stringResource(R.string.app_name)) },
        navigationIcon = { IconButton(onClick = onMenu) { Icon(Icons.Filled.Menu, contentDescription = stringResource(R.string.menu)) } },
        actions = { IconButton(onClick = onScan) { Icon(Icons.Filled.QrCodeScanner, contentDescription = stringResource(R.string.scan_product)) } },
    )
}

/**
 * A getter, so each read returns the library's logout icon; being auto-mirrored, it flips in RTL
 * layouts.
 */
val ExitIcon: ImageVector get() = Icons.AutoMirrored.Filled.Logout

/** A text scale and the way to change it. */
class TextScaleController(val scale: Float, val setScale: (Float) -> Unit)
