/*
 * Orders pricing tiers by ascending size, so sorting a list with it puts the smallest tier first.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ManagedCapacityPricingTier;

import java.util.Comparator;

class BySizeComparator implements Comparator<ManagedCapacityPricingTier> {
    public final int compare(ManagedCapacityPricingTier mcpt1, ManagedCapacityPricingTier mcpt2) {
        long size1 = mcpt1.getSize();
        long size2 = mcpt2.getSize();

        // Explicit comparisons avoid the overflow that subtracting two longs could cause.
        if (size1 > size2) {
            return 1;
        } else if (size1 < size2) {
            return -1;
        } else {
            return 0;
        }
    }
}
