/*
 * Runnable for AddressPicker's loader thread; it only calls parseAddressJson on that picker.
 */
package com.rallaria.crew.temp.picker;

class AddressLoadTask implements Runnable {
    final AddressPicker picker;

    AddressLoadTask(AddressPicker picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        picker.parseAddressJson();
    }
}
