/*
 * Holds nineteen nullable float values that are mapped to and from Firestore documents. Every key
 * name is fixed to the exact property name.
 */
package com.nornemex.soildiag.plant

import com.google.firebase.firestore.PropertyName

/**
 * Each parameter has a default, so the class gets a no-argument constructor, which Firestore needs
 * to build objects. Fields missing from a document keep 0F, but a stored null becomes null.
 */
data class BioIndicators(

    @get:PropertyName("AB") @set:PropertyName("AB") var AB: Float? = 0F,
    @get:PropertyName("AL") @set:PropertyName("AL") var AL: Float? = 0F,
    @get:PropertyName("Air") @set:PropertyName("Air") var Air: Float? = 0F,
    @get:PropertyName("BK") @set:PropertyName("BK") var BK: Float? = 0F,
    @get:PropertyName("BNS") @set:PropertyName("BNS") var BNS: Float? = 0F,
    @get:PropertyName("BP") @set:PropertyName("BP") var BP: Float? = 0F,
    @get:PropertyName("BS") @set:PropertyName("BS") var BS: Float? = 0F,
    @get:PropertyName("Eau") @set:PropertyName("Eau") var Eau: Float? = 0F,
    @get:PropertyName("Ero") @set:PropertyName("Ero") var Ero: Float? = 0F,
    @get:PropertyName("Foss") @set:PropertyName("Foss") var Foss: Float? = 0F,
    @get:PropertyName("Less") @set:PropertyName("Less") var Less: Float? = 0F,
    @get:PropertyName("MO_C") @set:PropertyName("MO_C") var MO_C: Float? = 0F,
    @get:PropertyName("MO_N") @set:PropertyName("MO_N") var MO_N: Float? = 0F,
    @get:PropertyName("MOT") @set:PropertyName("MOT") var MOT: Float? = 0F,
    @get:PropertyName("Nit") @set:PropertyName("Nit") var Nit: Float? = 0F,
    @get:PropertyName("Poll") @set:PropertyName("Poll") var Poll: Float? = 0F,
    @get:PropertyName("Sali_Na") @set:PropertyName("Sali_Na") var Sali_Na: Float? = 0F,
    @get:PropertyName("Sali_K") @set:PropertyName("Sali_K") var Sali_K: Float? = 0F,
    @get:PropertyName("Redox") @set:PropertyName("Redox") var Redox: Float? = 0F

)
