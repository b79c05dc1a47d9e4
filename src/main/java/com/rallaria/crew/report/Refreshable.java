/*
 * Declares the contract for anything that can reload its content when asked.
 */
package com.rallaria.crew.report;

public interface Refreshable{
    void refresh();
}
