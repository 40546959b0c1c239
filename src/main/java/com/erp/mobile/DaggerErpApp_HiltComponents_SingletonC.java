/*
 * Builds the app's dependency-injection graph as a tree of scoped components. A singleton
 * component sits at the root, with an activity-retained component below it, then activity,
 * fragment, view, view-with-fragment, service and ViewModel components. Each child is made by a
 * builder that its parent hands out, and the child keeps references to all its ancestors so it can
 * reach their providers. The singleton component holds memoized providers for storage, network and
 * repository objects. The ViewModel component builds a new ViewModel from those shared objects on
 * every request, and each provider picks what to build by an integer id in a switch.
 */
package com.erp.mobile;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.erp.mobile.data.local.ApiCache;
import com.erp.mobile.data.local.ErpDatabase;
import com.erp.mobile.data.local.SectionLockStore;
import com.erp.mobile.data.local.TokenStore;
import com.erp.mobile.data.local.dao.ApiCacheDao;
import com.erp.mobile.data.local.dao.PendingSaleDao;
import com.erp.mobile.data.local.dao.ProductDao;
import com.erp.mobile.data.remote.ApiProvider;
import com.erp.mobile.data.repository.AccountingRepository;
import com.erp.mobile.data.repository.AlertRepository;
import com.erp.mobile.data.repository.AuthRepository;
import com.erp.mobile.data.repository.CustomerRepository;
import com.erp.mobile.data.repository.DashboardRepository;
import com.erp.mobile.data.repository.EmployeeRepository;
import com.erp.mobile.data.repository.ExpenseRepository;
import com.erp.mobile.data.repository.InventoryRepository;
import com.erp.mobile.data.repository.ProductDetailRepository;
import com.erp.mobile.data.repository.ProductRepository;
import com.erp.mobile.data.repository.PurchaseDetailRepository;
import com.erp.mobile.data.repository.PurchaseRepository;
import com.erp.mobile.data.repository.ReportRepository;
import com.erp.mobile.data.repository.SaleDetailRepository;
import com.erp.mobile.data.repository.SaleRepository;
import com.erp.mobile.data.repository.SetupRepository;
import com.erp.mobile.data.repository.SupplierRepository;
import com.erp.mobile.data.repository.TaskRepository;
import com.erp.mobile.data.repository.TransferRepository;
import com.erp.mobile.data.repository.WarehouseRepository;
import com.erp.mobile.di.DatabaseModule_ProvideApiCacheDaoFactory;
import com.erp.mobile.di.DatabaseModule_ProvideDbFactory;
import com.erp.mobile.di.DatabaseModule_ProvidePendingSaleDaoFactory;
import com.erp.mobile.di.DatabaseModule_ProvideProductDaoFactory;
import com.erp.mobile.di.NetworkModule_ProvideJsonFactory;
import com.erp.mobile.di.NetworkModule_ProvideSectionLockStoreFactory;
import com.erp.mobile.di.NetworkModule_ProvideTokenStoreFactory;
import com.erp.mobile.ui.AppViewModel;
import com.erp.mobile.ui.AppViewModel_HiltModules;
import com.erp.mobile.ui.MainActivity;
import com.erp.mobile.ui.accounting.AccountingViewModel;
import com.erp.mobile.ui.accounting.AccountingViewModel_HiltModules;
import com.erp.mobile.ui.accounting.CashAccountsViewModel;
import com.erp.mobile.ui.accounting.CashAccountsViewModel_HiltModules;
import com.erp.mobile.ui.accounting.ZakatViewModel;
import com.erp.mobile.ui.accounting.ZakatViewModel_HiltModules;
import com.erp.mobile.ui.auth.LoginViewModel;
import com.erp.mobile.ui.auth.LoginViewModel_HiltModules;
import com.erp.mobile.ui.categories.CategoriesVm;
import com.erp.mobile.ui.categories.CategoriesVm_HiltModules;
import com.erp.mobile.ui.categories.ExpenseCategoriesVm;
import com.erp.mobile.ui.categories.ExpenseCategoriesVm_HiltModules;
import com.erp.mobile.ui.connect.ConnectViewModel;
import com.erp.mobile.ui.connect.ConnectViewModel_HiltModules;
import com.erp.mobile.ui.create.CreateCustomerVm;
import com.erp.mobile.ui.create.CreateCustomerVm_HiltModules;
import com.erp.mobile.ui.create.CreateProductVm;
import com.erp.mobile.ui.create.CreateProductVm_HiltModules;
import com.erp.mobile.ui.create.CreatePurchaseVm;
import com.erp.mobile.ui.create.CreatePurchaseVm_HiltModules;
import com.erp.mobile.ui.create.CreateSaleVm;
import com.erp.mobile.ui.create.CreateSaleVm_HiltModules;
import com.erp.mobile.ui.create.CreateSupplierVm;
import com.erp.mobile.ui.create.CreateSupplierVm_HiltModules;
import com.erp.mobile.ui.dashboard.DashboardViewModel;
import com.erp.mobile.ui.dashboard.DashboardViewModel_HiltModules;
import com.erp.mobile.ui.edit.EditCustomerVm;
import com.erp.mobile.ui.edit.EditCustomerVm_HiltModules;
import com.erp.mobile.ui.edit.EditProductVm;
import com.erp.mobile.ui.edit.EditProductVm_HiltModules;
import com.erp.mobile.ui.edit.EditPurchaseVm;
import com.erp.mobile.ui.edit.EditPurchaseVm_HiltModules;
import com.erp.mobile.ui.edit.EditSaleVm;
import com.erp.mobile.ui.edit.EditSaleVm_HiltModules;
import com.erp.mobile.ui.edit.EditSupplierVm;
import com.erp.mobile.ui.edit.EditSupplierVm_HiltModules;
import com.erp.mobile.ui.employees.EmployeeViewModel;
import com.erp.mobile.ui.employees.EmployeeViewModel_HiltModules;
import com.erp.mobile.ui.lock.LockGateVm;
import com.erp.mobile.ui.lock.LockGateVm_HiltModules;
import com.erp.mobile.ui.pos.PosViewModel;
import com.erp.mobile.ui.pos.PosViewModel_HiltModules;
import com.erp.mobile.ui.products.ProductDetailViewModel;
import com.erp.mobile.ui.products.ProductDetailViewModel_HiltModules;
import com.erp.mobile.ui.products.ProductsViewModel;
import com.erp.mobile.ui.products.ProductsViewModel_HiltModules;
import com.erp.mobile.ui.purchases.PurchaseDetailViewModel;
import com.erp.mobile.ui.purchases.PurchaseDetailViewModel_HiltModules;
import com.erp.mobile.ui.receipts.PayOutstandingVm;
import com.erp.mobile.ui.receipts.PayOutstandingVm_HiltModules;
import com.erp.mobile.ui.receipts.ReceiptDetailVm;
import com.erp.mobile.ui.receipts.ReceiptDetailVm_HiltModules;
import com.erp.mobile.ui.reports.CommissionsListVm;
import com.erp.mobile.ui.reports.CommissionsListVm_HiltModules;
import com.erp.mobile.ui.reports.CustomerReportDetailVm;
import com.erp.mobile.ui.reports.CustomerReportDetailVm_HiltModules;
import com.erp.mobile.ui.reports.CustomerReportsVm;
import com.erp.mobile.ui.reports.CustomerReportsVm_HiltModules;
import com.erp.mobile.ui.reports.ReportsViewModel;
import com.erp.mobile.ui.reports.ReportsViewModel_HiltModules;
import com.erp.mobile.ui.reports.SupplierReportDetailVm;
import com.erp.mobile.ui.reports.SupplierReportDetailVm_HiltModules;
import com.erp.mobile.ui.reports.SupplierReportsVm;
import com.erp.mobile.ui.reports.SupplierReportsVm_HiltModules;
import com.erp.mobile.ui.revisions.RevisionListVm;
import com.erp.mobile.ui.revisions.RevisionListVm_HiltModules;
import com.erp.mobile.ui.revisions.RevisionViewerVm;
import com.erp.mobile.ui.revisions.RevisionViewerVm_HiltModules;
import com.erp.mobile.ui.sales.SaleDetailViewModel;
import com.erp.mobile.ui.sales.SaleDetailViewModel_HiltModules;
import com.erp.mobile.ui.sales.SalesViewModel;
import com.erp.mobile.ui.sales.SalesViewModel_HiltModules;
import com.erp.mobile.ui.scanner.ScanResultViewModel;
import com.erp.mobile.ui.scanner.ScanResultViewModel_HiltModules;
import com.erp.mobile.ui.screens.CustomerReceivablesVm;
import com.erp.mobile.ui.screens.CustomerReceivablesVm_HiltModules;
import com.erp.mobile.ui.screens.ExpenseCreateVm;
import com.erp.mobile.ui.screens.ExpenseCreateVm_HiltModules;
import com.erp.mobile.ui.screens.StockInVm;
import com.erp.mobile.ui.screens.StockInVm_HiltModules;
import com.erp.mobile.ui.screens.StockOutVm;
import com.erp.mobile.ui.screens.StockOutVm_HiltModules;
import com.erp.mobile.ui.screens.WarehouseDetailVm;
import com.erp.mobile.ui.screens.WarehouseDetailVm_HiltModules;
import com.erp.mobile.ui.screens.WarehouseEditVm;
import com.erp.mobile.ui.screens.WarehouseEditVm_HiltModules;
import com.erp.mobile.ui.sections.AlertsViewModel;
import com.erp.mobile.ui.sections.AlertsViewModel_HiltModules;
import com.erp.mobile.ui.sections.CustomersViewModel;
import com.erp.mobile.ui.sections.CustomersViewModel_HiltModules;
import com.erp.mobile.ui.sections.ExpensesViewModel;
import com.erp.mobile.ui.sections.ExpensesViewModel_HiltModules;
import com.erp.mobile.ui.sections.InventoryViewModel;
import com.erp.mobile.ui.sections.InventoryViewModel_HiltModules;
import com.erp.mobile.ui.sections.PurchasesViewModel;
import com.erp.mobile.ui.sections.PurchasesViewModel_HiltModules;
import com.erp.mobile.ui.sections.SuppliersViewModel;
import com.erp.mobile.ui.sections.SuppliersViewModel_HiltModules;
import com.erp.mobile.ui.sections.TasksViewModel;
import com.erp.mobile.ui.sections.TasksViewModel_HiltModules;
import com.erp.mobile.ui.sections.WarehousesViewModel;
import com.erp.mobile.ui.sections.WarehousesViewModel_HiltModules;
import com.erp.mobile.ui.settings.SectionLocksVm;
import com.erp.mobile.ui.settings.SectionLocksVm_HiltModules;
import com.erp.mobile.ui.settings.WhatsAppSettingsViewModel;
import com.erp.mobile.ui.settings.WhatsAppSettingsViewModel_HiltModules;
import com.erp.mobile.ui.tasks.TaskCreateVm;
import com.erp.mobile.ui.tasks.TaskCreateVm_HiltModules;
import com.erp.mobile.ui.tasks.TaskDetailVm;
import com.erp.mobile.ui.tasks.TaskDetailVm_HiltModules;
import com.erp.mobile.ui.transfers.CreateTransferVm;
import com.erp.mobile.ui.transfers.CreateTransferVm_HiltModules;
import com.erp.mobile.ui.transfers.TransfersViewModel;
import com.erp.mobile.ui.transfers.TransfersViewModel_HiltModules;
import com.erp.mobile.ui.units.UnitsVm;
import com.erp.mobile.ui.units.UnitsVm_HiltModules;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.KeepFieldType;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import kotlinx.serialization.json.Json;

/**
 * Root entry point of the graph: callers obtain a Builder, supply the application context module
 * and get back the singleton component, from which every other component in the tree is reached.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerErpApp_HiltComponents_SingletonC {
  // The constructor is private and the outer class has no instance state, so the only way in is
  // the static builder() method.
  private DaggerErpApp_HiltComponents_SingletonC() {
  }

  // Returns a fresh Builder on each call; nothing is shared between builders, so building twice
  // gives two independent singleton graphs with separate memoized instances.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the one required input of the singleton component, the ApplicationContextModule, and
  // checks it is present before building.
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called; build() refuses to proceed while
     * it is null.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Fluent setter; calling it again replaces the earlier module, so only the last value reaches
     * build().
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Preconditions.checkNotNull throws a NullPointerException right here on a null argument, so
      // a null module never gets stored.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Creates the singleton component; every singleton-scoped object made later comes from the
     * module passed here, because the Context each of them receives is read from that module.
     */
    public ErpApp_HiltComponents.SingletonC build() {
      // Throws IllegalStateException if applicationContextModule(...) was never called, instead of
      // letting a null module surface later as a failure deep inside a provider.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Builder for the view-with-fragment component, handed out by FragmentCImpl; it carries the four
  // ancestor components so the new component can reach providers at every level above it.
  private static final class ViewWithFragmentCBuilder implements ErpApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * The one value the caller must supply; build() checks it before creating the component.
     */
    private View view;

    /**
     * The ancestor references come from the fragment component that made this builder, so one
     * builder always belongs to one fragment, activity and retained scope.
     */
    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    /**
     * Rejects a null view at once with a NullPointerException; returns this so calls can be
     * chained before build().
     */
    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Each call creates a new component instance, so two builds with the same view give two
     * distinct components.
     */
    @Override
    public ErpApp_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException if view(...) was not called, so a component is never created
      // without its bound View.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Component scoped to a View that sits inside a fragment; it declares no providers of its own
  // and only keeps its ancestors so lookups can go upward.
  private static final class ViewWithFragmentCImpl extends ErpApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Self-reference kept in the same form as the other components, so nested objects can be
     * passed this component like any ancestor.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    /**
     * Stores the ancestor chain; the view argument is already checked for null by the builder
     * before it gets here.
     */
    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Builder for the fragment component, obtained from ActivityCImpl.fragmentComponentBuilder(); it
  // carries the singleton, retained and activity components.
  private static final class FragmentCBuilder implements ErpApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Required input; it stays null until fragment(...) is called, and build() fails while it is
     * null.
     */
    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Null is rejected with a NullPointerException, so a fragment component is never tied to a
     * missing fragment.
     */
    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    /**
     * Throws IllegalStateException when no fragment was set, otherwise returns a new FragmentCImpl
     * linked to the same activity and retained scope as this builder.
     */
    @Override
    public ErpApp_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builder for a View component attached to an activity without a fragment; it is handed out by
  // ActivityCImpl.viewComponentBuilder().
  private static final class ViewCBuilder implements ErpApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Takes the View for the new component; a null view throws a NullPointerException here.
     */
    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Fails with IllegalStateException when view(...) was skipped, and creates a fresh ViewCImpl
     * on each call.
     */
    @Override
    public ErpApp_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Component for a View inside an activity; it only keeps its ancestors and has no bindings of
  // its own.
  private static final class ViewCImpl extends ErpApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self-reference kept in the same pattern as the other component classes.
     */
    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Builder for the activity component; the retained component creates one through
  // activityComponentBuilder(), so every activity component shares the retained scope it came
  // from.
  private static final class ActivityCBuilder implements ErpApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * A null activity throws a NullPointerException; the method returns this for chaining.
     */
    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Throws IllegalStateException unless activity(...) was called first; each build creates a new
     * ActivityCImpl under the same singleton and retained components.
     */
    @Override
    public ErpApp_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Activity-level component. It supplies the ViewModel factory inputs: the set of ViewModel
  // classes the graph knows, plus a builder for ViewModel components. It also hands out fragment
  // and view builders under itself.
  private static final class ActivityCImpl extends ErpApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference passed to child builders, so fragment and view components point back at this
     * exact activity component.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Empty body: nothing is assigned onto MainActivity when this injection entry point is called.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    /**
     * Each call builds a new key map and a new ViewModel-component builder. The Hilt ViewModel
     * factory uses the keys to decide which ViewModel classes it handles. It uses the builder to
     * make a ViewModel component, carrying its SavedStateHandle and lifecycle, each time it
     * creates a ViewModel.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // The builder passed here captures only the singleton and retained components, not the
      // activity, so ViewModels built through it can depend only on retained or singleton objects.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Returns a class-keyed map that lists every ViewModel the graph can create. It is built from
     * class-name strings and wrapped so that lookups by Class compare by name.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // The size hint 59 matches the 59 put calls, one per ViewModel, in the same order as
      // ViewModelCImpl's provider map. Adding a ViewModel means adding its name string and
      // kept-type field to both LazyClassKeyProvider classes, a provider field, a switch case and
      // an entry in both maps. If either map is missed, the factory either does not know the class
      // or cannot find its provider.
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(59).put(LazyClassKeyProvider.com_erp_mobile_ui_accounting_AccountingViewModel, AccountingViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_sections_AlertsViewModel, AlertsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_AppViewModel, AppViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_accounting_CashAccountsViewModel, CashAccountsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_categories_CategoriesVm, CategoriesVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_reports_CommissionsListVm, CommissionsListVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_connect_ConnectViewModel, ConnectViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_create_CreateCustomerVm, CreateCustomerVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_create_CreateProductVm, CreateProductVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_create_CreatePurchaseVm, CreatePurchaseVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_create_CreateSaleVm, CreateSaleVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_create_CreateSupplierVm, CreateSupplierVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_transfers_CreateTransferVm, CreateTransferVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_screens_CustomerReceivablesVm, CustomerReceivablesVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_reports_CustomerReportDetailVm, CustomerReportDetailVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_reports_CustomerReportsVm, CustomerReportsVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_sections_CustomersViewModel, CustomersViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_dashboard_DashboardViewModel, DashboardViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_edit_EditCustomerVm, EditCustomerVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_edit_EditProductVm, EditProductVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_edit_EditPurchaseVm, EditPurchaseVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_edit_EditSaleVm, EditSaleVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_edit_EditSupplierVm, EditSupplierVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_employees_EmployeeViewModel, EmployeeViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_categories_ExpenseCategoriesVm, ExpenseCategoriesVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_screens_ExpenseCreateVm, ExpenseCreateVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_sections_ExpensesViewModel, ExpensesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_sections_InventoryViewModel, InventoryViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_lock_LockGateVm, LockGateVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_auth_LoginViewModel, LoginViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_receipts_PayOutstandingVm, PayOutstandingVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_pos_PosViewModel, PosViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_products_ProductDetailViewModel, ProductDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_products_ProductsViewModel, ProductsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_purchases_PurchaseDetailViewModel, PurchaseDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_sections_PurchasesViewModel, PurchasesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_receipts_ReceiptDetailVm, ReceiptDetailVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_reports_ReportsViewModel, ReportsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_revisions_RevisionListVm, RevisionListVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_revisions_RevisionViewerVm, RevisionViewerVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_sales_SaleDetailViewModel, SaleDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_sales_SalesViewModel, SalesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_scanner_ScanResultViewModel, ScanResultViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_settings_SectionLocksVm, SectionLocksVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_screens_StockInVm, StockInVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_screens_StockOutVm, StockOutVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_reports_SupplierReportDetailVm, SupplierReportDetailVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_reports_SupplierReportsVm, SupplierReportsVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_sections_SuppliersViewModel, SuppliersViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_tasks_TaskCreateVm, TaskCreateVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_tasks_TaskDetailVm, TaskDetailVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_sections_TasksViewModel, TasksViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_transfers_TransfersViewModel, TransfersViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_units_UnitsVm, UnitsVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_screens_WarehouseDetailVm, WarehouseDetailVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_screens_WarehouseEditVm, WarehouseEditVm_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_sections_WarehousesViewModel, WarehousesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_settings_WhatsAppSettingsViewModel, WhatsAppSettingsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_erp_mobile_ui_accounting_ZakatViewModel, ZakatViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Returns a fresh ViewModel-component builder on every call; a caller must set both the
     * SavedStateHandle and the lifecycle before build().
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Fragment components created here share this activity component, so FragmentCImpl can
     * delegate its ViewModel factory back to it.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * View components made here link to this activity and its retained scope, but not to any
     * fragment.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Holds the fully qualified class names used as map keys, so the maps can be built from
     * strings rather than Class objects. Each string must equal the class's real name or its
     * lookup will miss.
     */
    private static final class LazyClassKeyProvider {
      /**
       * Field names are the class names with dots replaced by underscores; the value must stay in
       * step with the matching constant in ViewModelCImpl.LazyClassKeyProvider, because both maps
       * are looked up with the same class.
       */
      static String com_erp_mobile_ui_settings_WhatsAppSettingsViewModel = "com.erp.mobile.ui.settings.WhatsAppSettingsViewModel";

      static String com_erp_mobile_ui_screens_StockInVm = "com.erp.mobile.ui.screens.StockInVm";

      static String com_erp_mobile_ui_edit_EditPurchaseVm = "com.erp.mobile.ui.edit.EditPurchaseVm";

      static String com_erp_mobile_ui_reports_CustomerReportsVm = "com.erp.mobile.ui.reports.CustomerReportsVm";

      static String com_erp_mobile_ui_sections_TasksViewModel = "com.erp.mobile.ui.sections.TasksViewModel";

      static String com_erp_mobile_ui_reports_CustomerReportDetailVm = "com.erp.mobile.ui.reports.CustomerReportDetailVm";

      static String com_erp_mobile_ui_revisions_RevisionViewerVm = "com.erp.mobile.ui.revisions.RevisionViewerVm";

      static String com_erp_mobile_ui_create_CreatePurchaseVm = "com.erp.mobile.ui.create.CreatePurchaseVm";

      static String com_erp_mobile_ui_sections_PurchasesViewModel = "com.erp.mobile.ui.sections.PurchasesViewModel";

      static String com_erp_mobile_ui_create_CreateSaleVm = "com.erp.mobile.ui.create.CreateSaleVm";

      static String com_erp_mobile_ui_AppViewModel = "com.erp.mobile.ui.AppViewModel";

      static String com_erp_mobile_ui_reports_SupplierReportsVm = "com.erp.mobile.ui.reports.SupplierReportsVm";

      static String com_erp_mobile_ui_products_ProductDetailViewModel = "com.erp.mobile.ui.products.ProductDetailViewModel";

      static String com_erp_mobile_ui_sales_SaleDetailViewModel = "com.erp.mobile.ui.sales.SaleDetailViewModel";

      static String com_erp_mobile_ui_products_ProductsViewModel = "com.erp.mobile.ui.products.ProductsViewModel";

      static String com_erp_mobile_ui_categories_CategoriesVm = "com.erp.mobile.ui.categories.CategoriesVm";

      static String com_erp_mobile_ui_screens_WarehouseEditVm = "com.erp.mobile.ui.screens.WarehouseEditVm";

      static String com_erp_mobile_ui_sections_SuppliersViewModel = "com.erp.mobile.ui.sections.SuppliersViewModel";

      static String com_erp_mobile_ui_scanner_ScanResultViewModel = "com.erp.mobile.ui.scanner.ScanResultViewModel";

      static String com_erp_mobile_ui_screens_ExpenseCreateVm = "com.erp.mobile.ui.screens.ExpenseCreateVm";

      static String com_erp_mobile_ui_edit_EditCustomerVm = "com.erp.mobile.ui.edit.EditCustomerVm";

      static String com_erp_mobile_ui_sections_ExpensesViewModel = "com.erp.mobile.ui.sections.ExpensesViewModel";

      static String com_erp_mobile_ui_edit_EditSaleVm = "com.erp.mobile.ui.edit.EditSaleVm";

      static String com_erp_mobile_ui_reports_SupplierReportDetailVm = "com.erp.mobile.ui.reports.SupplierReportDetailVm";

      static String com_erp_mobile_ui_reports_ReportsViewModel = "com.erp.mobile.ui.reports.ReportsViewModel";

      static String com_erp_mobile_ui_settings_SectionLocksVm = "com.erp.mobile.ui.settings.SectionLocksVm";

      static String com_erp_mobile_ui_accounting_ZakatViewModel = "com.erp.mobile.ui.accounting.ZakatViewModel";

      static String com_erp_mobile_ui_auth_LoginViewModel = "com.erp.mobile.ui.auth.LoginViewModel";

      static String com_erp_mobile_ui_sales_SalesViewModel = "com.erp.mobile.ui.sales.SalesViewModel";

      static String com_erp_mobile_ui_units_UnitsVm = "com.erp.mobile.ui.units.UnitsVm";

      static String com_erp_mobile_ui_employees_EmployeeViewModel = "com.erp.mobile.ui.employees.EmployeeViewModel";

      static String com_erp_mobile_ui_screens_CustomerReceivablesVm = "com.erp.mobile.ui.screens.CustomerReceivablesVm";

      static String com_erp_mobile_ui_receipts_PayOutstandingVm = "com.erp.mobile.ui.receipts.PayOutstandingVm";

      static String com_erp_mobile_ui_sections_WarehousesViewModel = "com.erp.mobile.ui.sections.WarehousesViewModel";

      static String com_erp_mobile_ui_tasks_TaskCreateVm = "com.erp.mobile.ui.tasks.TaskCreateVm";

      static String com_erp_mobile_ui_accounting_CashAccountsViewModel = "com.erp.mobile.ui.accounting.CashAccountsViewModel";

      static String com_erp_mobile_ui_sections_InventoryViewModel = "com.erp.mobile.ui.sections.InventoryViewModel";

      static String com_erp_mobile_ui_transfers_TransfersViewModel = "com.erp.mobile.ui.transfers.TransfersViewModel";

      static String com_erp_mobile_ui_pos_PosViewModel = "com.erp.mobile.ui.pos.PosViewModel";

      static String com_erp_mobile_ui_dashboard_DashboardViewModel = "com.erp.mobile.ui.dashboard.DashboardViewModel";

      static String com_erp_mobile_ui_tasks_TaskDetailVm = "com.erp.mobile.ui.tasks.TaskDetailVm";

      static String com_erp_mobile_ui_sections_AlertsViewModel = "com.erp.mobile.ui.sections.AlertsViewModel";

      static String com_erp_mobile_ui_screens_StockOutVm = "com.erp.mobile.ui.screens.StockOutVm";

      static String com_erp_mobile_ui_reports_CommissionsListVm = "com.erp.mobile.ui.reports.CommissionsListVm";

      static String com_erp_mobile_ui_create_CreateProductVm = "com.erp.mobile.ui.create.CreateProductVm";

      static String com_erp_mobile_ui_edit_EditSupplierVm = "com.erp.mobile.ui.edit.EditSupplierVm";

      static String com_erp_mobile_ui_categories_ExpenseCategoriesVm = "com.erp.mobile.ui.categories.ExpenseCategoriesVm";

      static String com_erp_mobile_ui_revisions_RevisionListVm = "com.erp.mobile.ui.revisions.RevisionListVm";

      static String com_erp_mobile_ui_create_CreateCustomerVm = "com.erp.mobile.ui.create.CreateCustomerVm";

      static String com_erp_mobile_ui_purchases_PurchaseDetailViewModel = "com.erp.mobile.ui.purchases.PurchaseDetailViewModel";

      static String com_erp_mobile_ui_receipts_ReceiptDetailVm = "com.erp.mobile.ui.receipts.ReceiptDetailVm";

      static String com_erp_mobile_ui_screens_WarehouseDetailVm = "com.erp.mobile.ui.screens.WarehouseDetailVm";

      static String com_erp_mobile_ui_create_CreateSupplierVm = "com.erp.mobile.ui.create.CreateSupplierVm";

      static String com_erp_mobile_ui_connect_ConnectViewModel = "com.erp.mobile.ui.connect.ConnectViewModel";

      static String com_erp_mobile_ui_lock_LockGateVm = "com.erp.mobile.ui.lock.LockGateVm";

      static String com_erp_mobile_ui_sections_CustomersViewModel = "com.erp.mobile.ui.sections.CustomersViewModel";

      static String com_erp_mobile_ui_edit_EditProductVm = "com.erp.mobile.ui.edit.EditProductVm";

      static String com_erp_mobile_ui_transfers_CreateTransferVm = "com.erp.mobile.ui.transfers.CreateTransferVm";

      static String com_erp_mobile_ui_accounting_AccountingViewModel = "com.erp.mobile.ui.accounting.AccountingViewModel";

      @KeepFieldType
      AccountingViewModel com_erp_mobile_ui_accounting_AccountingViewModel2;

      @KeepFieldType
      AlertsViewModel com_erp_mobile_ui_sections_AlertsViewModel2;

      @KeepFieldType
      AppViewModel com_erp_mobile_ui_AppViewModel2;

      @KeepFieldType
      CashAccountsViewModel com_erp_mobile_ui_accounting_CashAccountsViewModel2;

      @KeepFieldType
      CategoriesVm com_erp_mobile_ui_categories_CategoriesVm2;

      @KeepFieldType
      CommissionsListVm com_erp_mobile_ui_reports_CommissionsListVm2;

      @KeepFieldType
      ConnectViewModel com_erp_mobile_ui_connect_ConnectViewModel2;

      @KeepFieldType
      CreateCustomerVm com_erp_mobile_ui_create_CreateCustomerVm2;

      @KeepFieldType
      CreateProductVm com_erp_mobile_ui_create_CreateProductVm2;

      @KeepFieldType
      CreatePurchaseVm com_erp_mobile_ui_create_CreatePurchaseVm2;

      @KeepFieldType
      CreateSaleVm com_erp_mobile_ui_create_CreateSaleVm2;

      @KeepFieldType
      CreateSupplierVm com_erp_mobile_ui_create_CreateSupplierVm2;

      @KeepFieldType
      CreateTransferVm com_erp_mobile_ui_transfers_CreateTransferVm2;

      @KeepFieldType
      CustomerReceivablesVm com_erp_mobile_ui_screens_CustomerReceivablesVm2;

      @KeepFieldType
      CustomerReportDetailVm com_erp_mobile_ui_reports_CustomerReportDetailVm2;

      @KeepFieldType
      CustomerReportsVm com_erp_mobile_ui_reports_CustomerReportsVm2;

      @KeepFieldType
      CustomersViewModel com_erp_mobile_ui_sections_CustomersViewModel2;

      @KeepFieldType
      DashboardViewModel com_erp_mobile_ui_dashboard_DashboardViewModel2;

      @KeepFieldType
      EditCustomerVm com_erp_mobile_ui_edit_EditCustomerVm2;

      @KeepFieldType
      EditProductVm com_erp_mobile_ui_edit_EditProductVm2;

      @KeepFieldType
      EditPurchaseVm com_erp_mobile_ui_edit_EditPurchaseVm2;

      @KeepFieldType
      EditSaleVm com_erp_mobile_ui_edit_EditSaleVm2;

      @KeepFieldType
      EditSupplierVm com_erp_mobile_ui_edit_EditSupplierVm2;

      @KeepFieldType
      EmployeeViewModel com_erp_mobile_ui_employees_EmployeeViewModel2;

      @KeepFieldType
      ExpenseCategoriesVm com_erp_mobile_ui_categories_ExpenseCategoriesVm2;

      @KeepFieldType
      ExpenseCreateVm com_erp_mobile_ui_screens_ExpenseCreateVm2;

      @KeepFieldType
      ExpensesViewModel com_erp_mobile_ui_sections_ExpensesViewModel2;

      @KeepFieldType
      InventoryViewModel com_erp_mobile_ui_sections_InventoryViewModel2;

      @KeepFieldType
      LockGateVm com_erp_mobile_ui_lock_LockGateVm2;

      @KeepFieldType
      LoginViewModel com_erp_mobile_ui_auth_LoginViewModel2;

      @KeepFieldType
      PayOutstandingVm com_erp_mobile_ui_receipts_PayOutstandingVm2;

      @KeepFieldType
      PosViewModel com_erp_mobile_ui_pos_PosViewModel2;

      @KeepFieldType
      ProductDetailViewModel com_erp_mobile_ui_products_ProductDetailViewModel2;

      @KeepFieldType
      ProductsViewModel com_erp_mobile_ui_products_ProductsViewModel2;

      @KeepFieldType
      PurchaseDetailViewModel com_erp_mobile_ui_purchases_PurchaseDetailViewModel2;

      @KeepFieldType
      PurchasesViewModel com_erp_mobile_ui_sections_PurchasesViewModel2;

      @KeepFieldType
      ReceiptDetailVm com_erp_mobile_ui_receipts_ReceiptDetailVm2;

      @KeepFieldType
      ReportsViewModel com_erp_mobile_ui_reports_ReportsViewModel2;

      @KeepFieldType
      RevisionListVm com_erp_mobile_ui_revisions_RevisionListVm2;

      @KeepFieldType
      RevisionViewerVm com_erp_mobile_ui_revisions_RevisionViewerVm2;

      @KeepFieldType
      SaleDetailViewModel com_erp_mobile_ui_sales_SaleDetailViewModel2;

      @KeepFieldType
      SalesViewModel com_erp_mobile_ui_sales_SalesViewModel2;

      @KeepFieldType
      ScanResultViewModel com_erp_mobile_ui_scanner_ScanResultViewModel2;

      @KeepFieldType
      SectionLocksVm com_erp_mobile_ui_settings_SectionLocksVm2;

      @KeepFieldType
      StockInVm com_erp_mobile_ui_screens_StockInVm2;

      @KeepFieldType
      StockOutVm com_erp_mobile_ui_screens_StockOutVm2;

      @KeepFieldType
      SupplierReportDetailVm com_erp_mobile_ui_reports_SupplierReportDetailVm2;

      @KeepFieldType
      SupplierReportsVm com_erp_mobile_ui_reports_SupplierReportsVm2;

      @KeepFieldType
      SuppliersViewModel com_erp_mobile_ui_sections_SuppliersViewModel2;

      @KeepFieldType
      TaskCreateVm com_erp_mobile_ui_tasks_TaskCreateVm2;

      @KeepFieldType
      TaskDetailVm com_erp_mobile_ui_tasks_TaskDetailVm2;

      @KeepFieldType
      TasksViewModel com_erp_mobile_ui_sections_TasksViewModel2;

      @KeepFieldType
      TransfersViewModel com_erp_mobile_ui_transfers_TransfersViewModel2;

      @KeepFieldType
      UnitsVm com_erp_mobile_ui_units_UnitsVm2;

      @KeepFieldType
      WarehouseDetailVm com_erp_mobile_ui_screens_WarehouseDetailVm2;

      @KeepFieldType
      WarehouseEditVm com_erp_mobile_ui_screens_WarehouseEditVm2;

      @KeepFieldType
      WarehousesViewModel com_erp_mobile_ui_sections_WarehousesViewModel2;

      @KeepFieldType
      WhatsAppSettingsViewModel com_erp_mobile_ui_settings_WhatsAppSettingsViewModel2;

      /**
       * Last of the kept-type fields; the list has one entry for each ViewModel key string above,
       * and the two lists must change together.
       */
      @KeepFieldType
      ZakatViewModel com_erp_mobile_ui_accounting_ZakatViewModel2;
    }
  }

  // Builder for the service component, handed out directly by the singleton component, so services
  // sit beside the activity branch rather than under it.
  private static final class ServiceCBuilder implements ErpApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * A null service throws a NullPointerException; the method returns this so build() can follow
     * in the same chain.
     */
    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    /**
     * Throws IllegalStateException if service(...) was not called; otherwise creates a new
     * ServiceCImpl that sees only singleton-scoped objects.
     */
    @Override
    public ErpApp_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Service-scoped component; it holds only the singleton component and declares no bindings of
  // its own.
  private static final class ServiceCImpl extends ErpApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    /**
     * The service argument has already been checked for null by ServiceCBuilder before this
     * constructor runs.
     */
    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  // Builder for the activity-retained component, reached from the singleton component's
  // retainedComponentBuilder().
  private static final class ActivityRetainedCBuilder implements ErpApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * Required input; build() fails while it is still null.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Rejects null with a NullPointerException and returns this for chaining.
     */
    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    /**
     * Throws IllegalStateException unless savedStateHandleHolder(...) was called; each build
     * creates a separate retained scope with its own memoized lifecycle.
     */
    @Override
    public ErpApp_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Component that lives across activity recreation. It owns the ActivityRetainedLifecycle and is
  // the parent of both the activity components and the ViewModel components.
  private static final class ActivityRetainedCImpl extends ErpApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Memoized per retained component: every call to getActivityRetainedLifecycle() on one
     * instance returns the same object, while different retained components each get their own.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * initialize must run inside the constructor, because getActivityRetainedLifecycle() reads the
     * provider field and would throw a NullPointerException if the field were still unset.
     */
    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    /**
     * Wraps the switching provider with id 0 in DoubleCheck, which builds the lifecycle on the
     * first get() and returns that same instance afterwards, even when several threads race on the
     * first call.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Passing activityRetainedCImpl, the self-reference, lets the switching provider reach this
      // component without capturing the constructor's this directly.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * The first call creates the lifecycle through the factory; later calls get the cached object
     * from DoubleCheck.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Provider that chooses what to build by id in one switch, so the retained component needs a
     * single provider class no matter how many bindings it has.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      /**
       * Selects the switch branch; id 0 is the only one handled, and any other id ends in the
       * default branch.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      /**
       * Not memoized by itself: each get() calls the factory again, which is why the field above
       * wraps it in DoubleCheck.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Reached only if a provider is made with an id that has no case, for example 1; the
          // AssertionError carries that id so the missing case is easy to find.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Fragment-level component; it shares the activity's ViewModel factory and hands out
  // view-with-fragment builders.
  private static final class FragmentCImpl extends ErpApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self-reference passed to view-with-fragment builders, so those components point back at this
     * fragment.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the owning activity component, so a fragment's ViewModels come from the same
     * key set and the same kind of ViewModel component as the activity's.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Each builder made here carries all four ancestors, so the resulting component sits below
     * this fragment, its activity and their retained scope.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Builder for the ViewModel component; the Hilt ViewModel factory sets both the SavedStateHandle
  // and the ViewModelLifecycle before calling build().
  private static final class ViewModelCBuilder implements ErpApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Holds the handle for one ViewModel instance; it is later injected into the ViewModels that
     * take a SavedStateHandle.
     */
    private SavedStateHandle savedStateHandle;

    /**
     * Required by build() even though none of the ViewModel constructors below take it.
     */
    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * A null handle throws a NullPointerException; returns this for chaining.
     */
    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    /**
     * A null lifecycle throws a NullPointerException; returns this for chaining.
     */
    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * Both inputs are checked in turn; if either setter was skipped, an IllegalStateException
     * names the missing type and no component is created.
     */
    @Override
    public ErpApp_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Component made for one ViewModel creation. It keeps one unscoped provider per ViewModel class
  // and publishes them in a class-keyed map. The Hilt factory picks the requested ViewModel from
  // that map and calls get() on its provider.
  private static final class ViewModelCImpl extends ErpApp_HiltComponents.ViewModelC {
    /**
     * The handle given to this component; only the edit screens for customers, products and
     * suppliers receive it, in cases 18, 19 and 22.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference given to each switching provider, so the providers can read savedStateHandle
     * from this component.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Like the other ViewModel provider fields, it is not wrapped in DoubleCheck, so each get()
     * builds a new ViewModel; keeping the instance across configuration changes is left to the
     * caller's ViewModelStore.
     */
    private Provider<AccountingViewModel> accountingViewModelProvider;

    private Provider<AlertsViewModel> alertsViewModelProvider;

    private Provider<AppViewModel> appViewModelProvider;

    private Provider<CashAccountsViewModel> cashAccountsViewModelProvider;

    private Provider<CategoriesVm> categoriesVmProvider;

    private Provider<CommissionsListVm> commissionsListVmProvider;

    private Provider<ConnectViewModel> connectViewModelProvider;

    private Provider<CreateCustomerVm> createCustomerVmProvider;

    private Provider<CreateProductVm> createProductVmProvider;

    private Provider<CreatePurchaseVm> createPurchaseVmProvider;

    private Provider<CreateSaleVm> createSaleVmProvider;

    private Provider<CreateSupplierVm> createSupplierVmProvider;

    private Provider<CreateTransferVm> createTransferVmProvider;

    private Provider<CustomerReceivablesVm> customerReceivablesVmProvider;

    private Provider<CustomerReportDetailVm> customerReportDetailVmProvider;

    private Provider<CustomerReportsVm> customerReportsVmProvider;

    private Provider<CustomersViewModel> customersViewModelProvider;

    private Provider<DashboardViewModel> dashboardViewModelProvider;

    private Provider<EditCustomerVm> editCustomerVmProvider;

    private Provider<EditProductVm> editProductVmProvider;

    private Provider<EditPurchaseVm> editPurchaseVmProvider;

    private Provider<EditSaleVm> editSaleVmProvider;

    private Provider<EditSupplierVm> editSupplierVmProvider;

    private Provider<EmployeeViewModel> employeeViewModelProvider;

    private Provider<ExpenseCategoriesVm> expenseCategoriesVmProvider;

    private Provider<ExpenseCreateVm> expenseCreateVmProvider;

    private Provider<ExpensesViewModel> expensesViewModelProvider;

    private Provider<InventoryViewModel> inventoryViewModelProvider;

    private Provider<LockGateVm> lockGateVmProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<PayOutstandingVm> payOutstandingVmProvider;

    private Provider<PosViewModel> posViewModelProvider;

    private Provider<ProductDetailViewModel> productDetailViewModelProvider;

    private Provider<ProductsViewModel> productsViewModelProvider;

    private Provider<PurchaseDetailViewModel> purchaseDetailViewModelProvider;

    private Provider<PurchasesViewModel> purchasesViewModelProvider;

    private Provider<ReceiptDetailVm> receiptDetailVmProvider;

    private Provider<ReportsViewModel> reportsViewModelProvider;

    private Provider<RevisionListVm> revisionListVmProvider;

    private Provider<RevisionViewerVm> revisionViewerVmProvider;

    private Provider<SaleDetailViewModel> saleDetailViewModelProvider;

    private Provider<SalesViewModel> salesViewModelProvider;

    private Provider<ScanResultViewModel> scanResultViewModelProvider;

    private Provider<SectionLocksVm> sectionLocksVmProvider;

    private Provider<StockInVm> stockInVmProvider;

    private Provider<StockOutVm> stockOutVmProvider;

    private Provider<SupplierReportDetailVm> supplierReportDetailVmProvider;

    private Provider<SupplierReportsVm> supplierReportsVmProvider;

    private Provider<SuppliersViewModel> suppliersViewModelProvider;

    private Provider<TaskCreateVm> taskCreateVmProvider;

    private Provider<TaskDetailVm> taskDetailVmProvider;

    private Provider<TasksViewModel> tasksViewModelProvider;

    private Provider<TransfersViewModel> transfersViewModelProvider;

    private Provider<UnitsVm> unitsVmProvider;

    private Provider<WarehouseDetailVm> warehouseDetailVmProvider;

    private Provider<WarehouseEditVm> warehouseEditVmProvider;

    private Provider<WarehousesViewModel> warehousesViewModelProvider;

    private Provider<WhatsAppSettingsViewModel> whatsAppSettingsViewModelProvider;

    private Provider<ZakatViewModel> zakatViewModelProvider;

    /**
     * The three initialize calls split the 59 provider assignments into groups of 25, 25 and 9.
     * All of them must finish before getHiltViewModelMap() is called, since that method reads
     * every field directly.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // Assigns ids 0 to 24; each id must match the case in SwitchingProvider.get() that builds
      // the field's ViewModel type, or the unchecked cast will fail when the result is used.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);
      initialize3(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Creating these providers is cheap and builds nothing; work happens only when get() is
     * called, and by then all fields in the singleton component are set.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.accountingViewModelProvider = new SwitchingProvider<AccountingViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.alertsViewModelProvider = new SwitchingProvider<AlertsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.appViewModelProvider = new SwitchingProvider<AppViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.cashAccountsViewModelProvider = new SwitchingProvider<CashAccountsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.categoriesVmProvider = new SwitchingProvider<CategoriesVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.commissionsListVmProvider = new SwitchingProvider<CommissionsListVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.connectViewModelProvider = new SwitchingProvider<ConnectViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.createCustomerVmProvider = new SwitchingProvider<CreateCustomerVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.createProductVmProvider = new SwitchingProvider<CreateProductVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.createPurchaseVmProvider = new SwitchingProvider<CreatePurchaseVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.createSaleVmProvider = new SwitchingProvider<CreateSaleVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.createSupplierVmProvider = new SwitchingProvider<CreateSupplierVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.createTransferVmProvider = new SwitchingProvider<CreateTransferVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.customerReceivablesVmProvider = new SwitchingProvider<CustomerReceivablesVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.customerReportDetailVmProvider = new SwitchingProvider<CustomerReportDetailVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.customerReportsVmProvider = new SwitchingProvider<CustomerReportsVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.customersViewModelProvider = new SwitchingProvider<CustomersViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.dashboardViewModelProvider = new SwitchingProvider<DashboardViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.editCustomerVmProvider = new SwitchingProvider<EditCustomerVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.editProductVmProvider = new SwitchingProvider<EditProductVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.editPurchaseVmProvider = new SwitchingProvider<EditPurchaseVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.editSaleVmProvider = new SwitchingProvider<EditSaleVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.editSupplierVmProvider = new SwitchingProvider<EditSupplierVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.employeeViewModelProvider = new SwitchingProvider<EmployeeViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.expenseCategoriesVmProvider = new SwitchingProvider<ExpenseCategoriesVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    /**
     * Continues with ids 25 to 49, in the same alphabetical order as the fields and both maps.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.expenseCreateVmProvider = new SwitchingProvider<ExpenseCreateVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.expensesViewModelProvider = new SwitchingProvider<ExpensesViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.inventoryViewModelProvider = new SwitchingProvider<InventoryViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.lockGateVmProvider = new SwitchingProvider<LockGateVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.loginViewModelProvider = new SwitchingProvider<LoginViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.payOutstandingVmProvider = new SwitchingProvider<PayOutstandingVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.posViewModelProvider = new SwitchingProvider<PosViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.productDetailViewModelProvider = new SwitchingProvider<ProductDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.productsViewModelProvider = new SwitchingProvider<ProductsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.purchaseDetailViewModelProvider = new SwitchingProvider<PurchaseDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.purchasesViewModelProvider = new SwitchingProvider<PurchasesViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.receiptDetailVmProvider = new SwitchingProvider<ReceiptDetailVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.reportsViewModelProvider = new SwitchingProvider<ReportsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.revisionListVmProvider = new SwitchingProvider<RevisionListVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.revisionViewerVmProvider = new SwitchingProvider<RevisionViewerVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.saleDetailViewModelProvider = new SwitchingProvider<SaleDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.salesViewModelProvider = new SwitchingProvider<SalesViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.scanResultViewModelProvider = new SwitchingProvider<ScanResultViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.sectionLocksVmProvider = new SwitchingProvider<SectionLocksVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.stockInVmProvider = new SwitchingProvider<StockInVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.stockOutVmProvider = new SwitchingProvider<StockOutVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.supplierReportDetailVmProvider = new SwitchingProvider<SupplierReportDetailVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
      this.supplierReportsVmProvider = new SwitchingProvider<SupplierReportsVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
      this.suppliersViewModelProvider = new SwitchingProvider<SuppliersViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
      this.taskCreateVmProvider = new SwitchingProvider<TaskCreateVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
    }

    /**
     * Final group, ids 50 to 58; the highest id, 58, equals the map size 59 minus one.
     */
    @SuppressWarnings("unchecked")
    private void initialize3(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.taskDetailVmProvider = new SwitchingProvider<TaskDetailVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
      this.tasksViewModelProvider = new SwitchingProvider<TasksViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 51);
      this.transfersViewModelProvider = new SwitchingProvider<TransfersViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 52);
      this.unitsVmProvider = new SwitchingProvider<UnitsVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 53);
      this.warehouseDetailVmProvider = new SwitchingProvider<WarehouseDetailVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 54);
      this.warehouseEditVmProvider = new SwitchingProvider<WarehouseEditVm>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 55);
      this.warehousesViewModelProvider = new SwitchingProvider<WarehousesViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 56);
      this.whatsAppSettingsViewModelProvider = new SwitchingProvider<WhatsAppSettingsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 57);
      this.zakatViewModelProvider = new SwitchingProvider<ZakatViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 58);
    }

    /**
     * Maps each ViewModel class name to its provider; the raw javax.inject.Provider casts only
     * change the static type, since the switching provider returns the concrete ViewModel as T.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Built again on each call, which is cheap, since the stored providers build nothing until
      // get(). The key constants come from this class's own LazyClassKeyProvider and must match
      // those used for the activity's key set.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(59).put(LazyClassKeyProvider.com_erp_mobile_ui_accounting_AccountingViewModel, (javax.inject.Provider) accountingViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_sections_AlertsViewModel, (javax.inject.Provider) alertsViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_AppViewModel, (javax.inject.Provider) appViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_accounting_CashAccountsViewModel, (javax.inject.Provider) cashAccountsViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_categories_CategoriesVm, (javax.inject.Provider) categoriesVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_reports_CommissionsListVm, (javax.inject.Provider) commissionsListVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_connect_ConnectViewModel, (javax.inject.Provider) connectViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_create_CreateCustomerVm, (javax.inject.Provider) createCustomerVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_create_CreateProductVm, (javax.inject.Provider) createProductVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_create_CreatePurchaseVm, (javax.inject.Provider) createPurchaseVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_create_CreateSaleVm, (javax.inject.Provider) createSaleVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_create_CreateSupplierVm, (javax.inject.Provider) createSupplierVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_transfers_CreateTransferVm, (javax.inject.Provider) createTransferVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_screens_CustomerReceivablesVm, (javax.inject.Provider) customerReceivablesVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_reports_CustomerReportDetailVm, (javax.inject.Provider) customerReportDetailVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_reports_CustomerReportsVm, (javax.inject.Provider) customerReportsVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_sections_CustomersViewModel, (javax.inject.Provider) customersViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_dashboard_DashboardViewModel, (javax.inject.Provider) dashboardViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_edit_EditCustomerVm, (javax.inject.Provider) editCustomerVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_edit_EditProductVm, (javax.inject.Provider) editProductVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_edit_EditPurchaseVm, (javax.inject.Provider) editPurchaseVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_edit_EditSaleVm, (javax.inject.Provider) editSaleVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_edit_EditSupplierVm, (javax.inject.Provider) editSupplierVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_employees_EmployeeViewModel, (javax.inject.Provider) employeeViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_categories_ExpenseCategoriesVm, (javax.inject.Provider) expenseCategoriesVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_screens_ExpenseCreateVm, (javax.inject.Provider) expenseCreateVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_sections_ExpensesViewModel, (javax.inject.Provider) expensesViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_sections_InventoryViewModel, (javax.inject.Provider) inventoryViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_lock_LockGateVm, (javax.inject.Provider) lockGateVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_auth_LoginViewModel, (javax.inject.Provider) loginViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_receipts_PayOutstandingVm, (javax.inject.Provider) payOutstandingVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_pos_PosViewModel, (javax.inject.Provider) posViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_products_ProductDetailViewModel, (javax.inject.Provider) productDetailViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_products_ProductsViewModel, (javax.inject.Provider) productsViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_purchases_PurchaseDetailViewModel, (javax.inject.Provider) purchaseDetailViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_sections_PurchasesViewModel, (javax.inject.Provider) purchasesViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_receipts_ReceiptDetailVm, (javax.inject.Provider) receiptDetailVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_reports_ReportsViewModel, (javax.inject.Provider) reportsViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_revisions_RevisionListVm, (javax.inject.Provider) revisionListVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_revisions_RevisionViewerVm, (javax.inject.Provider) revisionViewerVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_sales_SaleDetailViewModel, (javax.inject.Provider) saleDetailViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_sales_SalesViewModel, (javax.inject.Provider) salesViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_scanner_ScanResultViewModel, (javax.inject.Provider) scanResultViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_settings_SectionLocksVm, (javax.inject.Provider) sectionLocksVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_screens_StockInVm, (javax.inject.Provider) stockInVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_screens_StockOutVm, (javax.inject.Provider) stockOutVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_reports_SupplierReportDetailVm, (javax.inject.Provider) supplierReportDetailVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_reports_SupplierReportsVm, (javax.inject.Provider) supplierReportsVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_sections_SuppliersViewModel, (javax.inject.Provider) suppliersViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_tasks_TaskCreateVm, (javax.inject.Provider) taskCreateVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_tasks_TaskDetailVm, (javax.inject.Provider) taskDetailVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_sections_TasksViewModel, (javax.inject.Provider) tasksViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_transfers_TransfersViewModel, (javax.inject.Provider) transfersViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_units_UnitsVm, (javax.inject.Provider) unitsVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_screens_WarehouseDetailVm, (javax.inject.Provider) warehouseDetailVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_screens_WarehouseEditVm, (javax.inject.Provider) warehouseEditVmProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_sections_WarehousesViewModel, (javax.inject.Provider) warehousesViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_settings_WhatsAppSettingsViewModel, (javax.inject.Provider) whatsAppSettingsViewModelProvider).put(LazyClassKeyProvider.com_erp_mobile_ui_accounting_ZakatViewModel, (javax.inject.Provider) zakatViewModelProvider).build());
    }

    /**
     * Always empty: no ViewModel in this graph is created through an assisted factory, so every
     * one is built from the plain provider map.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * One provider class for all 59 ViewModels: the id chosen at construction selects a
     * constructor call in get(), and repositories and stores come from the singleton component's
     * memoized providers.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction; ids 0 to 58 are handled, and anything else throws AssertionError on
       * get().
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Trace for the first AccountingViewModel request: case 0 calls
       * accountingRepositoryProvider.get(). That builds the repository, which in turn builds
       * ApiProvider with its TokenStore and Json. A second request reuses all three shared objects
       * and makes only a new ViewModel.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Unchecked casts are used because T is fixed by the field the provider was stored in; a
        // wrong id at construction would only show up as a ClassCastException where the result is
        // used.
        switch (id) {
          case 0: // com.erp.mobile.ui.accounting.AccountingViewModel 
          return (T) new AccountingViewModel(singletonCImpl.accountingRepositoryProvider.get());

          case 1: // com.erp.mobile.ui.sections.AlertsViewModel 
          return (T) new AlertsViewModel(singletonCImpl.alertRepositoryProvider.get());

          case 2: // com.erp.mobile.ui.AppViewModel 
          // Needs four shared objects, among them a ProductDao from singletonCImpl.productDao().
          // That DAO is fetched through the database module on each call, with the database itself
          // memoized.
          return (T) new AppViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.setupRepositoryProvider.get(), singletonCImpl.provideTokenStoreProvider.get(), singletonCImpl.productDao());

          case 3: // com.erp.mobile.ui.accounting.CashAccountsViewModel 
          // Many ViewModels below take the memoized ApiProvider directly instead of a repository;
          // they share that same instance with the repositories.
          return (T) new CashAccountsViewModel(singletonCImpl.apiProvider.get());

          case 4: // com.erp.mobile.ui.categories.CategoriesVm 
          return (T) new CategoriesVm(singletonCImpl.apiProvider.get());

          case 5: // com.erp.mobile.ui.reports.CommissionsListVm 
          return (T) new CommissionsListVm(singletonCImpl.apiProvider.get());

          case 6: // com.erp.mobile.ui.connect.ConnectViewModel 
          return (T) new ConnectViewModel(singletonCImpl.setupRepositoryProvider.get());

          case 7: // com.erp.mobile.ui.create.CreateCustomerVm 
          return (T) new CreateCustomerVm(singletonCImpl.apiProvider.get());

          case 8: // com.erp.mobile.ui.create.CreateProductVm 
          return (T) new CreateProductVm(singletonCImpl.apiProvider.get());

          case 9: // com.erp.mobile.ui.create.CreatePurchaseVm 
          return (T) new CreatePurchaseVm(singletonCImpl.apiProvider.get());

          case 10: // com.erp.mobile.ui.create.CreateSaleVm 
          return (T) new CreateSaleVm(singletonCImpl.apiProvider.get());

          case 11: // com.erp.mobile.ui.create.CreateSupplierVm 
          return (T) new CreateSupplierVm(singletonCImpl.apiProvider.get());

          case 12: // com.erp.mobile.ui.transfers.CreateTransferVm 
          return (T) new CreateTransferVm(singletonCImpl.apiProvider.get());

          case 13: // com.erp.mobile.ui.screens.CustomerReceivablesVm 
          return (T) new CustomerReceivablesVm(singletonCImpl.apiProvider.get());

          case 14: // com.erp.mobile.ui.reports.CustomerReportDetailVm 
          return (T) new CustomerReportDetailVm(singletonCImpl.apiProvider.get());

          case 15: // com.erp.mobile.ui.reports.CustomerReportsVm 
          return (T) new CustomerReportsVm(singletonCImpl.apiProvider.get());

          case 16: // com.erp.mobile.ui.sections.CustomersViewModel 
          return (T) new CustomersViewModel(singletonCImpl.customerRepositoryProvider.get());

          case 17: // com.erp.mobile.ui.dashboard.DashboardViewModel 
          return (T) new DashboardViewModel(singletonCImpl.dashboardRepositoryProvider.get());

          case 18: // com.erp.mobile.ui.edit.EditCustomerVm 
          // Receives this component's SavedStateHandle, so it reads the state of the entry it was
          // created for; the handle is not shared with other ViewModel components.
          return (T) new EditCustomerVm(singletonCImpl.apiProvider.get(), viewModelCImpl.savedStateHandle);

          case 19: // com.erp.mobile.ui.edit.EditProductVm 
          return (T) new EditProductVm(singletonCImpl.apiProvider.get(), viewModelCImpl.savedStateHandle);

          case 20: // com.erp.mobile.ui.edit.EditPurchaseVm 
          // Unlike the customer, product and supplier edit screens, this one is not given the
          // SavedStateHandle.
          return (T) new EditPurchaseVm(singletonCImpl.apiProvider.get());

          case 21: // com.erp.mobile.ui.edit.EditSaleVm 
          return (T) new EditSaleVm(singletonCImpl.apiProvider.get());

          case 22: // com.erp.mobile.ui.edit.EditSupplierVm 
          return (T) new EditSupplierVm(singletonCImpl.apiProvider.get(), viewModelCImpl.savedStateHandle);

          case 23: // com.erp.mobile.ui.employees.EmployeeViewModel 
          return (T) new EmployeeViewModel(singletonCImpl.employeeRepositoryProvider.get());

          case 24: // com.erp.mobile.ui.categories.ExpenseCategoriesVm 
          return (T) new ExpenseCategoriesVm(singletonCImpl.apiProvider.get());

          case 25: // com.erp.mobile.ui.screens.ExpenseCreateVm 
          return (T) new ExpenseCreateVm(singletonCImpl.apiProvider.get());

          case 26: // com.erp.mobile.ui.sections.ExpensesViewModel 
          return (T) new ExpensesViewModel(singletonCImpl.expenseRepositoryProvider.get());

          case 27: // com.erp.mobile.ui.sections.InventoryViewModel 
          return (T) new InventoryViewModel(singletonCImpl.inventoryRepositoryProvider.get());

          case 28: // com.erp.mobile.ui.lock.LockGateVm 
          // LockGateVm and SectionLocksVm, case 43, receive the same memoized SectionLockStore
          // instance.
          return (T) new LockGateVm(singletonCImpl.provideSectionLockStoreProvider.get());

          case 29: // com.erp.mobile.ui.auth.LoginViewModel 
          return (T) new LoginViewModel(singletonCImpl.authRepositoryProvider.get());

          case 30: // com.erp.mobile.ui.receipts.PayOutstandingVm 
          return (T) new PayOutstandingVm(singletonCImpl.apiProvider.get());

          case 31: // com.erp.mobile.ui.pos.PosViewModel 
          // Trace: context from the application module; ApiProvider built once via singleton case
          // 1; ApiCache via case 9, which gets its DAO from the database of case 7; a
          // PendingSaleDao from pendingSaleDao(); and the shared Json from case 3.
          return (T) new PosViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.apiProvider.get(), singletonCImpl.apiCacheProvider.get(), singletonCImpl.pendingSaleDao(), singletonCImpl.provideJsonProvider.get());

          case 32: // com.erp.mobile.ui.products.ProductDetailViewModel 
          return (T) new ProductDetailViewModel(singletonCImpl.productDetailRepositoryProvider.get(), singletonCImpl.apiProvider.get());

          case 33: // com.erp.mobile.ui.products.ProductsViewModel 
          return (T) new ProductsViewModel(singletonCImpl.productRepositoryProvider.get(), singletonCImpl.apiProvider.get());

          case 34: // com.erp.mobile.ui.purchases.PurchaseDetailViewModel 
          return (T) new PurchaseDetailViewModel(singletonCImpl.purchaseDetailRepositoryProvider.get());

          case 35: // com.erp.mobile.ui.sections.PurchasesViewModel 
          return (T) new PurchasesViewModel(singletonCImpl.purchaseRepositoryProvider.get());

          case 36: // com.erp.mobile.ui.receipts.ReceiptDetailVm 
          return (T) new ReceiptDetailVm(singletonCImpl.apiProvider.get());

          case 37: // com.erp.mobile.ui.reports.ReportsViewModel 
          return (T) new ReportsViewModel(singletonCImpl.reportRepositoryProvider.get());

          case 38: // com.erp.mobile.ui.revisions.RevisionListVm 
          // RevisionListVm and RevisionViewerVm, case 39, take the same two shared repositories,
          // for sale details and purchase details.
          return (T) new RevisionListVm(singletonCImpl.saleDetailRepositoryProvider.get(), singletonCImpl.purchaseDetailRepositoryProvider.get());

          case 39: // com.erp.mobile.ui.revisions.RevisionViewerVm 
          return (T) new RevisionViewerVm(singletonCImpl.saleDetailRepositoryProvider.get(), singletonCImpl.purchaseDetailRepositoryProvider.get());

          case 40: // com.erp.mobile.ui.sales.SaleDetailViewModel 
          return (T) new SaleDetailViewModel(singletonCImpl.saleDetailRepositoryProvider.get(), singletonCImpl.apiProvider.get());

          case 41: // com.erp.mobile.ui.sales.SalesViewModel 
          return (T) new SalesViewModel(singletonCImpl.saleRepositoryProvider.get());

          case 42: // com.erp.mobile.ui.scanner.ScanResultViewModel 
          // Uses three shared objects, and the product and sale repositories it receives are the
          // same instances the products and sales screens get.
          return (T) new ScanResultViewModel(singletonCImpl.productRepositoryProvider.get(), singletonCImpl.saleRepositoryProvider.get(), singletonCImpl.apiProvider.get());

          case 43: // com.erp.mobile.ui.settings.SectionLocksVm 
          // Shares one SectionLockStore with LockGateVm.
          return (T) new SectionLocksVm(singletonCImpl.provideSectionLockStoreProvider.get());

          case 44: // com.erp.mobile.ui.screens.StockInVm 
          return (T) new StockInVm(singletonCImpl.apiProvider.get());

          case 45: // com.erp.mobile.ui.screens.StockOutVm 
          return (T) new StockOutVm(singletonCImpl.apiProvider.get());

          case 46: // com.erp.mobile.ui.reports.SupplierReportDetailVm 
          return (T) new SupplierReportDetailVm(singletonCImpl.apiProvider.get());

          case 47: // com.erp.mobile.ui.reports.SupplierReportsVm 
          return (T) new SupplierReportsVm(singletonCImpl.apiProvider.get());

          case 48: // com.erp.mobile.ui.sections.SuppliersViewModel 
          return (T) new SuppliersViewModel(singletonCImpl.supplierRepositoryProvider.get());

          case 49: // com.erp.mobile.ui.tasks.TaskCreateVm 
          return (T) new TaskCreateVm(singletonCImpl.apiProvider.get());

          case 50: // com.erp.mobile.ui.tasks.TaskDetailVm 
          return (T) new TaskDetailVm(singletonCImpl.apiProvider.get());

          case 51: // com.erp.mobile.ui.sections.TasksViewModel 
          // Gets both the task repository and the raw ApiProvider, which the repository also
          // holds, so both paths use the same API instance.
          return (T) new TasksViewModel(singletonCImpl.taskRepositoryProvider.get(), singletonCImpl.apiProvider.get());

          case 52: // com.erp.mobile.ui.transfers.TransfersViewModel 
          return (T) new TransfersViewModel(singletonCImpl.transferRepositoryProvider.get());

          case 53: // com.erp.mobile.ui.units.UnitsVm 
          return (T) new UnitsVm(singletonCImpl.apiProvider.get());

          case 54: // com.erp.mobile.ui.screens.WarehouseDetailVm 
          return (T) new WarehouseDetailVm(singletonCImpl.apiProvider.get());

          case 55: // com.erp.mobile.ui.screens.WarehouseEditVm 
          return (T) new WarehouseEditVm(singletonCImpl.apiProvider.get());

          case 56: // com.erp.mobile.ui.sections.WarehousesViewModel 
          return (T) new WarehousesViewModel(singletonCImpl.warehouseRepositoryProvider.get());

          case 57: // com.erp.mobile.ui.settings.WhatsAppSettingsViewModel 
          return (T) new WhatsAppSettingsViewModel(singletonCImpl.apiProvider.get());

          case 58: // com.erp.mobile.ui.accounting.ZakatViewModel 
          return (T) new ZakatViewModel(singletonCImpl.apiProvider.get());

          // Reached only for an id outside 0 to 58; the AssertionError reports that id.
          default: throw new AssertionError(id);
        }
      }
    }

    /**
     * A second copy of the class-name constants, used by getHiltViewModelMap(); each value must
     * equal the one in ActivityCImpl.LazyClassKeyProvider so the key set and the provider map
     * agree.
     */
    private static final class LazyClassKeyProvider {
      static String com_erp_mobile_ui_settings_WhatsAppSettingsViewModel = "com.erp.mobile.ui.settings.WhatsAppSettingsViewModel";

      static String com_erp_mobile_ui_screens_StockInVm = "com.erp.mobile.ui.screens.StockInVm";

      static String com_erp_mobile_ui_edit_EditPurchaseVm = "com.erp.mobile.ui.edit.EditPurchaseVm";

      static String com_erp_mobile_ui_reports_CustomerReportsVm = "com.erp.mobile.ui.reports.CustomerReportsVm";

      static String com_erp_mobile_ui_sections_TasksViewModel = "com.erp.mobile.ui.sections.TasksViewModel";

      static String com_erp_mobile_ui_reports_CustomerReportDetailVm = "com.erp.mobile.ui.reports.CustomerReportDetailVm";

      static String com_erp_mobile_ui_revisions_RevisionViewerVm = "com.erp.mobile.ui.revisions.RevisionViewerVm";

      static String com_erp_mobile_ui_create_CreatePurchaseVm = "com.erp.mobile.ui.create.CreatePurchaseVm";

      static String com_erp_mobile_ui_sections_PurchasesViewModel = "com.erp.mobile.ui.sections.PurchasesViewModel";

      static String com_erp_mobile_ui_create_CreateSaleVm = "com.erp.mobile.ui.create.CreateSaleVm";

      static String com_erp_mobile_ui_AppViewModel = "com.erp.mobile.ui.AppViewModel";

      static String com_erp_mobile_ui_reports_SupplierReportsVm = "com.erp.mobile.ui.reports.SupplierReportsVm";

      static String com_erp_mobile_ui_products_ProductDetailViewModel = "com.erp.mobile.ui.products.ProductDetailViewModel";

      static String com_erp_mobile_ui_sales_SaleDetailViewModel = "com.erp.mobile.ui.sales.SaleDetailViewModel";

      static String com_erp_mobile_ui_products_ProductsViewModel = "com.erp.mobile.ui.products.ProductsViewModel";

      static String com_erp_mobile_ui_categories_CategoriesVm = "com.erp.mobile.ui.categories.CategoriesVm";

      static String com_erp_mobile_ui_screens_WarehouseEditVm = "com.erp.mobile.ui.screens.WarehouseEditVm";

      static String com_erp_mobile_ui_sections_SuppliersViewModel = "com.erp.mobile.ui.sections.SuppliersViewModel";

      static String com_erp_mobile_ui_scanner_ScanResultViewModel = "com.erp.mobile.ui.scanner.ScanResultViewModel";

      static String com_erp_mobile_ui_screens_ExpenseCreateVm = "com.erp.mobile.ui.screens.ExpenseCreateVm";

      static String com_erp_mobile_ui_edit_EditCustomerVm = "com.erp.mobile.ui.edit.EditCustomerVm";

      static String com_erp_mobile_ui_sections_ExpensesViewModel = "com.erp.mobile.ui.sections.ExpensesViewModel";

      static String com_erp_mobile_ui_edit_EditSaleVm = "com.erp.mobile.ui.edit.EditSaleVm";

      static String com_erp_mobile_ui_reports_SupplierReportDetailVm = "com.erp.mobile.ui.reports.SupplierReportDetailVm";

      static String com_erp_mobile_ui_reports_ReportsViewModel = "com.erp.mobile.ui.reports.ReportsViewModel";

      static String com_erp_mobile_ui_settings_SectionLocksVm = "com.erp.mobile.ui.settings.SectionLocksVm";

      static String com_erp_mobile_ui_accounting_ZakatViewModel = "com.erp.mobile.ui.accounting.ZakatViewModel";

      static String com_erp_mobile_ui_auth_LoginViewModel = "com.erp.mobile.ui.auth.LoginViewModel";

      static String com_erp_mobile_ui_sales_SalesViewModel = "com.erp.mobile.ui.sales.SalesViewModel";

      static String com_erp_mobile_ui_units_UnitsVm = "com.erp.mobile.ui.units.UnitsVm";

      static String com_erp_mobile_ui_employees_EmployeeViewModel = "com.erp.mobile.ui.employees.EmployeeViewModel";

      static String com_erp_mobile_ui_screens_CustomerReceivablesVm = "com.erp.mobile.ui.screens.CustomerReceivablesVm";

      static String com_erp_mobile_ui_receipts_PayOutstandingVm = "com.erp.mobile.ui.receipts.PayOutstandingVm";

      static String com_erp_mobile_ui_sections_WarehousesViewModel = "com.erp.mobile.ui.sections.WarehousesViewModel";

      static String com_erp_mobile_ui_tasks_TaskCreateVm = "com.erp.mobile.ui.tasks.TaskCreateVm";

      static String com_erp_mobile_ui_accounting_CashAccountsViewModel = "com.erp.mobile.ui.accounting.CashAccountsViewModel";

      static String com_erp_mobile_ui_sections_InventoryViewModel = "com.erp.mobile.ui.sections.InventoryViewModel";

      static String com_erp_mobile_ui_transfers_TransfersViewModel = "com.erp.mobile.ui.transfers.TransfersViewModel";

      static String com_erp_mobile_ui_pos_PosViewModel = "com.erp.mobile.ui.pos.PosViewModel";

      static String com_erp_mobile_ui_dashboard_DashboardViewModel = "com.erp.mobile.ui.dashboard.DashboardViewModel";

      static String com_erp_mobile_ui_tasks_TaskDetailVm = "com.erp.mobile.ui.tasks.TaskDetailVm";

      static String com_erp_mobile_ui_sections_AlertsViewModel = "com.erp.mobile.ui.sections.AlertsViewModel";

      static String com_erp_mobile_ui_screens_StockOutVm = "com.erp.mobile.ui.screens.StockOutVm";

      static String com_erp_mobile_ui_reports_CommissionsListVm = "com.erp.mobile.ui.reports.CommissionsListVm";

      static String com_erp_mobile_ui_create_CreateProductVm = "com.erp.mobile.ui.create.CreateProductVm";

      static String com_erp_mobile_ui_edit_EditSupplierVm = "com.erp.mobile.ui.edit.EditSupplierVm";

      static String com_erp_mobile_ui_categories_ExpenseCategoriesVm = "com.erp.mobile.ui.categories.ExpenseCategoriesVm";

      static String com_erp_mobile_ui_revisions_RevisionListVm = "com.erp.mobile.ui.revisions.RevisionListVm";

      static String com_erp_mobile_ui_create_CreateCustomerVm = "com.erp.mobile.ui.create.CreateCustomerVm";

      static String com_erp_mobile_ui_purchases_PurchaseDetailViewModel = "com.erp.mobile.ui.purchases.PurchaseDetailViewModel";

      static String com_erp_mobile_ui_receipts_ReceiptDetailVm = "com.erp.mobile.ui.receipts.ReceiptDetailVm";

      static String com_erp_mobile_ui_screens_WarehouseDetailVm = "com.erp.mobile.ui.screens.WarehouseDetailVm";

      static String com_erp_mobile_ui_create_CreateSupplierVm = "com.erp.mobile.ui.create.CreateSupplierVm";

      static String com_erp_mobile_ui_connect_ConnectViewModel = "com.erp.mobile.ui.connect.ConnectViewModel";

      static String com_erp_mobile_ui_lock_LockGateVm = "com.erp.mobile.ui.lock.LockGateVm";

      static String com_erp_mobile_ui_sections_CustomersViewModel = "com.erp.mobile.ui.sections.CustomersViewModel";

      static String com_erp_mobile_ui_edit_EditProductVm = "com.erp.mobile.ui.edit.EditProductVm";

      static String com_erp_mobile_ui_transfers_CreateTransferVm = "com.erp.mobile.ui.transfers.CreateTransferVm";

      static String com_erp_mobile_ui_accounting_AccountingViewModel = "com.erp.mobile.ui.accounting.AccountingViewModel";

      /**
       * As in the activity's copy, these never-assigned fields exist only so the code shrinker
       * keeps the ViewModel types named by the strings above.
       */
      @KeepFieldType
      AccountingViewModel com_erp_mobile_ui_accounting_AccountingViewModel2;

      @KeepFieldType
      AlertsViewModel com_erp_mobile_ui_sections_AlertsViewModel2;

      @KeepFieldType
      AppViewModel com_erp_mobile_ui_AppViewModel2;

      @KeepFieldType
      CashAccountsViewModel com_erp_mobile_ui_accounting_CashAccountsViewModel2;

      @KeepFieldType
      CategoriesVm com_erp_mobile_ui_categories_CategoriesVm2;

      @KeepFieldType
      CommissionsListVm com_erp_mobile_ui_reports_CommissionsListVm2;

      @KeepFieldType
      ConnectViewModel com_erp_mobile_ui_connect_ConnectViewModel2;

      @KeepFieldType
      CreateCustomerVm com_erp_mobile_ui_create_CreateCustomerVm2;

      @KeepFieldType
      CreateProductVm com_erp_mobile_ui_create_CreateProductVm2;

      @KeepFieldType
      CreatePurchaseVm com_erp_mobile_ui_create_CreatePurchaseVm2;

      @KeepFieldType
      CreateSaleVm com_erp_mobile_ui_create_CreateSaleVm2;

      @KeepFieldType
      CreateSupplierVm com_erp_mobile_ui_create_CreateSupplierVm2;

      @KeepFieldType
      CreateTransferVm com_erp_mobile_ui_transfers_CreateTransferVm2;

      @KeepFieldType
      CustomerReceivablesVm com_erp_mobile_ui_screens_CustomerReceivablesVm2;

      @KeepFieldType
      CustomerReportDetailVm com_erp_mobile_ui_reports_CustomerReportDetailVm2;

      @KeepFieldType
      CustomerReportsVm com_erp_mobile_ui_reports_CustomerReportsVm2;

      @KeepFieldType
      CustomersViewModel com_erp_mobile_ui_sections_CustomersViewModel2;

      @KeepFieldType
      DashboardViewModel com_erp_mobile_ui_dashboard_DashboardViewModel2;

      @KeepFieldType
      EditCustomerVm com_erp_mobile_ui_edit_EditCustomerVm2;

      @KeepFieldType
      EditProductVm com_erp_mobile_ui_edit_EditProductVm2;

      @KeepFieldType
      EditPurchaseVm com_erp_mobile_ui_edit_EditPurchaseVm2;

      @KeepFieldType
      EditSaleVm com_erp_mobile_ui_edit_EditSaleVm2;

      @KeepFieldType
      EditSupplierVm com_erp_mobile_ui_edit_EditSupplierVm2;

      @KeepFieldType
      EmployeeViewModel com_erp_mobile_ui_employees_EmployeeViewModel2;

      @KeepFieldType
      ExpenseCategoriesVm com_erp_mobile_ui_categories_ExpenseCategoriesVm2;

      @KeepFieldType
      ExpenseCreateVm com_erp_mobile_ui_screens_ExpenseCreateVm2;

      @KeepFieldType
      ExpensesViewModel com_erp_mobile_ui_sections_ExpensesViewModel2;

      @KeepFieldType
      InventoryViewModel com_erp_mobile_ui_sections_InventoryViewModel2;

      @KeepFieldType
      LockGateVm com_erp_mobile_ui_lock_LockGateVm2;

      @KeepFieldType
      LoginViewModel com_erp_mobile_ui_auth_LoginViewModel2;

      @KeepFieldType
      PayOutstandingVm com_erp_mobile_ui_receipts_PayOutstandingVm2;

      @KeepFieldType
      PosViewModel com_erp_mobile_ui_pos_PosViewModel2;

      @KeepFieldType
      ProductDetailViewModel com_erp_mobile_ui_products_ProductDetailViewModel2;

      @KeepFieldType
      ProductsViewModel com_erp_mobile_ui_products_ProductsViewModel2;

      @KeepFieldType
      PurchaseDetailViewModel com_erp_mobile_ui_purchases_PurchaseDetailViewModel2;

      @KeepFieldType
      PurchasesViewModel com_erp_mobile_ui_sections_PurchasesViewModel2;

      @KeepFieldType
      ReceiptDetailVm com_erp_mobile_ui_receipts_ReceiptDetailVm2;

      @KeepFieldType
      ReportsViewModel com_erp_mobile_ui_reports_ReportsViewModel2;

      @KeepFieldType
      RevisionListVm com_erp_mobile_ui_revisions_RevisionListVm2;

      @KeepFieldType
      RevisionViewerVm com_erp_mobile_ui_revisions_RevisionViewerVm2;

      @KeepFieldType
      SaleDetailViewModel com_erp_mobile_ui_sales_SaleDetailViewModel2;

      @KeepFieldType
      SalesViewModel com_erp_mobile_ui_sales_SalesViewModel2;

      @KeepFieldType
      ScanResultViewModel com_erp_mobile_ui_scanner_ScanResultViewModel2;

      @KeepFieldType
      SectionLocksVm com_erp_mobile_ui_settings_SectionLocksVm2;

      @KeepFieldType
      StockInVm com_erp_mobile_ui_screens_StockInVm2;

      @KeepFieldType
      StockOutVm com_erp_mobile_ui_screens_StockOutVm2;

      @KeepFieldType
      SupplierReportDetailVm com_erp_mobile_ui_reports_SupplierReportDetailVm2;

      @KeepFieldType
      SupplierReportsVm com_erp_mobile_ui_reports_SupplierReportsVm2;

      @KeepFieldType
      SuppliersViewModel com_erp_mobile_ui_sections_SuppliersViewModel2;

      @KeepFieldType
      TaskCreateVm com_erp_mobile_ui_tasks_TaskCreateVm2;

      @KeepFieldType
      TaskDetailVm com_erp_mobile_ui_tasks_TaskDetailVm2;

      @KeepFieldType
      TasksViewModel com_erp_mobile_ui_sections_TasksViewModel2;

      @KeepFieldType
      TransfersViewModel com_erp_mobile_ui_transfers_TransfersViewModel2;

      @KeepFieldType
      UnitsVm com_erp_mobile_ui_units_UnitsVm2;

      @KeepFieldType
      WarehouseDetailVm com_erp_mobile_ui_screens_WarehouseDetailVm2;

      @KeepFieldType
      WarehouseEditVm com_erp_mobile_ui_screens_WarehouseEditVm2;

      @KeepFieldType
      WarehousesViewModel com_erp_mobile_ui_sections_WarehousesViewModel2;

      @KeepFieldType
      WhatsAppSettingsViewModel com_erp_mobile_ui_settings_WhatsAppSettingsViewModel2;

      @KeepFieldType
      ZakatViewModel com_erp_mobile_ui_accounting_ZakatViewModel2;
    }
  }

  // Application-wide component. It owns a memoized provider for every shared storage, network and
  // repository object, and is the root that every other component keeps a reference to.
  private static final class SingletonCImpl extends ErpApp_HiltComponents.SingletonC {
    /**
     * Source of the application Context; every provider that needs a Context reads it from this
     * module at get() time.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self-reference given to each switching provider, so they can read the provider fields of
     * this component.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Each Provider field below is assigned once in initialize and wrapped in DoubleCheck, so the
     * object behind it is built on first use and then reused by everyone.
     */
    private Provider<ApiCache> apiCacheProvider;

    private Provider<AccountingRepository> accountingRepositoryProvider;

    /**
     * The most widely shared object: every repository and many ViewModels take it, and its first
     * get() also builds the TokenStore and Json it depends on.
     */
    private Provider<ApiProvider> apiProvider;

    private Provider<TokenStore> provideTokenStoreProvider;

    private Provider<Json> provideJsonProvider;

    private Provider<AlertRepository> alertRepositoryProvider;

    private Provider<AuthRepository> authRepositoryProvider;

    private Provider<SetupRepository> setupRepositoryProvider;

    /**
     * Room-style database, built once on first use; the three DAO helper methods each read it
     * through this provider.
     */
    private Provider<ErpDatabase> provideDbProvider;

    private Provider<CustomerRepository> customerRepositoryProvider;

    private Provider<DashboardRepository> dashboardRepositoryProvider;

    private Provider<EmployeeRepository> employeeRepositoryProvider;

    private Provider<ExpenseRepository> expenseRepositoryProvider;

    private Provider<InventoryRepository> inventoryRepositoryProvider;

    /**
     * One store shared by the lock gate and the section-locks settings screen.
     */
    private Provider<SectionLockStore> provideSectionLockStoreProvider;

    private Provider<ProductDetailRepository> productDetailRepositoryProvider;

    private Provider<ProductRepository> productRepositoryProvider;

    private Provider<PurchaseDetailRepository> purchaseDetailRepositoryProvider;

    private Provider<PurchaseRepository> purchaseRepositoryProvider;

    private Provider<ReportRepository> reportRepositoryProvider;

    private Provider<SaleDetailRepository> saleDetailRepositoryProvider;

    private Provider<SaleRepository> saleRepositoryProvider;

    private Provider<SupplierRepository> supplierRepositoryProvider;

    private Provider<TaskRepository> taskRepositoryProvider;

    private Provider<TransferRepository> transferRepositoryProvider;

    private Provider<WarehouseRepository> warehouseRepositoryProvider;

    /**
     * initialize must finish here, before any get(), because the switching providers read sibling
     * provider fields lazily and would find null if a field were still unset.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Not memoized: each call asks the database module for a DAO from the single cached database;
     * callers include AppViewModel and ProductRepository.
     */
    private ProductDao productDao() {
      return DatabaseModule_ProvideProductDaoFactory.provideProductDao(provideDbProvider.get());
    }

    /**
     * Used only when ApiCache is first built through case 9; since ApiCache is memoized, this runs
     * once per singleton component.
     */
    private ApiCacheDao apiCacheDao() {
      return DatabaseModule_ProvideApiCacheDaoFactory.provideApiCacheDao(provideDbProvider.get());
    }

    /**
     * Called each time a PosViewModel is built, so every POS ViewModel receives a DAO fetched from
     * the same database.
     */
    private PendingSaleDao pendingSaleDao() {
      return DatabaseModule_ProvidePendingSaleDaoFactory.providePendingSaleDao(provideDbProvider.get());
    }

    /**
     * Assignment order is not dependency order (ids 2 and 3 come before 1, and 9 before 8). That
     * is harmless because nothing is built here: each DoubleCheck only wraps a switching provider
     * whose get() runs later.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Every entry wraps its switching provider in DoubleCheck, which makes each binding a single
      // instance for the life of this component.
      this.provideTokenStoreProvider = DoubleCheck.provider(new SwitchingProvider<TokenStore>(singletonCImpl, 2));
      this.provideJsonProvider = DoubleCheck.provider(new SwitchingProvider<Json>(singletonCImpl, 3));
      // ApiProvider has id 1; its case pulls TokenStore and Json through their own memoized
      // providers, so it shares them with AuthRepository and SetupRepository.
      this.apiProvider = DoubleCheck.provider(new SwitchingProvider<ApiProvider>(singletonCImpl, 1));
      this.accountingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AccountingRepository>(singletonCImpl, 0));
      this.alertRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AlertRepository>(singletonCImpl, 4));
      this.authRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepository>(singletonCImpl, 5));
      this.setupRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SetupRepository>(singletonCImpl, 6));
      // Database has id 7; ApiCache, id 9, and the DAO helpers reach it through this provider, so
      // one database backs all of them.
      this.provideDbProvider = DoubleCheck.provider(new SwitchingProvider<ErpDatabase>(singletonCImpl, 7));
      // ApiCache is shared by the customer, supplier and warehouse repositories and by
      // PosViewModel; all of them see the same cache object.
      this.apiCacheProvider = DoubleCheck.provider(new SwitchingProvider<ApiCache>(singletonCImpl, 9));
      this.customerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CustomerRepository>(singletonCImpl, 8));
      this.dashboardRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DashboardRepository>(singletonCImpl, 10));
      this.employeeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<EmployeeRepository>(singletonCImpl, 11));
      this.expenseRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ExpenseRepository>(singletonCImpl, 12));
      this.inventoryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<InventoryRepository>(singletonCImpl, 13));
      this.provideSectionLockStoreProvider = DoubleCheck.provider(new SwitchingProvider<SectionLockStore>(singletonCImpl, 14));
      this.productDetailRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ProductDetailRepository>(singletonCImpl, 15));
      this.productRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ProductRepository>(singletonCImpl, 16));
      this.purchaseDetailRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PurchaseDetailRepository>(singletonCImpl, 17));
      this.purchaseRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PurchaseRepository>(singletonCImpl, 18));
      this.reportRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ReportRepository>(singletonCImpl, 19));
      this.saleDetailRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SaleDetailRepository>(singletonCImpl, 20));
      this.saleRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SaleRepository>(singletonCImpl, 21));
      this.supplierRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SupplierRepository>(singletonCImpl, 22));
      this.taskRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TaskRepository>(singletonCImpl, 23));
      this.transferRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TransferRepository>(singletonCImpl, 24));
      this.warehouseRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<WarehouseRepository>(singletonCImpl, 25));
    }

    /**
     * Empty body: nothing is assigned onto the application object at this injection entry point.
     */
    @Override
    public void injectErpApp(ErpApp erpApp) {
    }

    /**
     * Returns an empty set, so no value for this option is contributed from this graph.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    /**
     * Each call starts a new retained scope with its own memoized lifecycle, sharing every
     * singleton object below this component.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Service components created here see only singleton bindings; no activity or retained scope
     * is involved.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Single provider class for all 26 singleton bindings; the DoubleCheck wrapper around each
     * one, not this class, ensures each object is built only once.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case builds one object and pulls its dependencies through the memoized providers,
        // so for example the ApiProvider passed to every repository is the same instance.
        switch (id) {
          case 0: // com.erp.mobile.data.repository.AccountingRepository 
          // Case 0 depends on case 1; requesting the accounting repository first also builds
          // ApiProvider, TokenStore and Json.
          return (T) new AccountingRepository(singletonCImpl.apiProvider.get());

          case 1: // com.erp.mobile.data.remote.ApiProvider 
          // Needs the application Context, the shared TokenStore and the shared Json; any later
          // object that takes TokenStore or Json gets the same instances used here.
          return (T) new ApiProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideTokenStoreProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 2: // com.erp.mobile.data.local.TokenStore 
          // Built by the network module from the application Context; shared by ApiProvider,
          // AuthRepository, SetupRepository and AppViewModel.
          return (T) NetworkModule_ProvideTokenStoreFactory.provideTokenStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // kotlinx.serialization.json.Json 
          // Json takes no inputs; after the first call, its single instance is shared by
          // ApiProvider, AuthRepository and PosViewModel.
          return (T) NetworkModule_ProvideJsonFactory.provideJson();

          case 4: // com.erp.mobile.data.repository.AlertRepository 
          return (T) new AlertRepository(singletonCImpl.apiProvider.get());

          case 5: // com.erp.mobile.data.repository.AuthRepository 
          // Receives the same TokenStore and Json that ApiProvider holds, so whatever it stores in
          // them is seen by the API layer too.
          return (T) new AuthRepository(singletonCImpl.apiProvider.get(), singletonCImpl.provideTokenStoreProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 6: // com.erp.mobile.data.repository.SetupRepository 
          return (T) new SetupRepository(singletonCImpl.provideTokenStoreProvider.get(), singletonCImpl.apiProvider.get());

          case 7: // com.erp.mobile.data.local.ErpDatabase 
          // Created from the application Context on first use; if this call fails, every DAO
          // helper and ApiCache will fail with it.
          return (T) DatabaseModule_ProvideDbFactory.provideDb(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 8: // com.erp.mobile.data.repository.CustomerRepository 
          // Takes both the API and the shared ApiCache; requesting it first also builds the
          // database through case 9.
          return (T) new CustomerRepository(singletonCImpl.apiProvider.get(), singletonCImpl.apiCacheProvider.get());

          case 9: // com.erp.mobile.data.local.ApiCache 
          // Its DAO comes from apiCacheDao() at build time; after that the cache keeps using that
          // one DAO object.
          return (T) new ApiCache(singletonCImpl.apiCacheDao());

          case 10: // com.erp.mobile.data.repository.DashboardRepository 
          return (T) new DashboardRepository(singletonCImpl.apiProvider.get());

          case 11: // com.erp.mobile.data.repository.EmployeeRepository 
          return (T) new EmployeeRepository(singletonCImpl.apiProvider.get());

          case 12: // com.erp.mobile.data.repository.ExpenseRepository 
          return (T) new ExpenseRepository(singletonCImpl.apiProvider.get());

          case 13: // com.erp.mobile.data.repository.InventoryRepository 
          return (T) new InventoryRepository(singletonCImpl.apiProvider.get());

          case 14: // com.erp.mobile.data.local.SectionLockStore 
          // Built by a network-module method from the application Context, even though it serves
          // the lock screens and not the network layer.
          return (T) NetworkModule_ProvideSectionLockStoreFactory.provideSectionLockStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 15: // com.erp.mobile.data.repository.ProductDetailRepository 
          return (T) new ProductDetailRepository(singletonCImpl.apiProvider.get());

          case 16: // com.erp.mobile.data.repository.ProductRepository 
          // Gets a ProductDao from the helper at build time; as this repository is memoized, it
          // keeps that one DAO object.
          return (T) new ProductRepository(singletonCImpl.apiProvider.get(), singletonCImpl.productDao());

          case 17: // com.erp.mobile.data.repository.PurchaseDetailRepository 
          return (T) new PurchaseDetailRepository(singletonCImpl.apiProvider.get());

          case 18: // com.erp.mobile.data.repository.PurchaseRepository 
          return (T) new PurchaseRepository(singletonCImpl.apiProvider.get());

          case 19: // com.erp.mobile.data.repository.ReportRepository 
          return (T) new ReportRepository(singletonCImpl.apiProvider.get());

          case 20: // com.erp.mobile.data.repository.SaleDetailRepository 
          return (T) new SaleDetailRepository(singletonCImpl.apiProvider.get());

          case 21: // com.erp.mobile.data.repository.SaleRepository 
          return (T) new SaleRepository(singletonCImpl.apiProvider.get());

          case 22: // com.erp.mobile.data.repository.SupplierRepository 
          return (T) new SupplierRepository(singletonCImpl.apiProvider.get(), singletonCImpl.apiCacheProvider.get());

          case 23: // com.erp.mobile.data.repository.TaskRepository 
          return (T) new TaskRepository(singletonCImpl.apiProvider.get());

          case 24: // com.erp.mobile.data.repository.TransferRepository 
          return (T) new TransferRepository(singletonCImpl.apiProvider.get());

          case 25: // com.erp.mobile.data.repository.WarehouseRepository 
          // Last valid id, 25; the 26 cases from 0 match the 26 provider fields assigned in
          // initialize.
          return (T) new WarehouseRepository(singletonCImpl.apiProvider.get(), singletonCImpl.apiCacheProvider.get());

          // Reached only for an id with no case; every id used in initialize, 0 to 25, is covered
          // above.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
