/*
 * Builds EmployeeViewModel instances for Dagger: get() fetches an EmployeeRepository from its
 * provider and passes it to newInstance, which calls the constructor.
 */
package com.erp.mobile.ui.employees;

import com.erp.mobile.data.repository.EmployeeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class EmployeeViewModel_Factory implements Factory<EmployeeViewModel> {
  private final Provider<EmployeeRepository> repoProvider;

  public EmployeeViewModel_Factory(Provider<EmployeeRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public EmployeeViewModel get() {
    // Nothing is cached here; each get makes a fresh view model.
    return newInstance(repoProvider.get());
  }

  // Only wraps the provider; the repository is not fetched until get is called.
  public static EmployeeViewModel_Factory create(Provider<EmployeeRepository> repoProvider) {
    return new EmployeeViewModel_Factory(repoProvider);
  }

  public static EmployeeViewModel newInstance(EmployeeRepository repo) {
    return new EmployeeViewModel(repo);
  }
}
