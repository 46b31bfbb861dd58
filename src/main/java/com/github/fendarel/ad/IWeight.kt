package com.github.fendarel.ad

/**
 * Weights are relative: weights of 3 and 1 give shares of 3/4 and 1/4.
 */
interface IWeight {
    /**
     * Relative weight when one provider is picked among several.
     */
    fun weightValue(): Int
}
