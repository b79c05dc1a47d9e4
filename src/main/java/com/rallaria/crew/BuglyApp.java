package com.rallaria.crew;

/**
 * Application base between CrewApp and FrescoApplication (the crash-report layer); Fresco is set up
 * by its superclass before CrewApp.onCreate continues.
 */
public class BuglyApp extends FrescoApplication {
}
