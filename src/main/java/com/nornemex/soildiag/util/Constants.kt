/*
 * Holds app-wide constants: a database name, an integer version per model kind, key strings, a
 * bundled JSON file name, an argument key, and the list of what's-new entries. The const values
 * are inlined where they are used, so changing one only takes effect in code that is recompiled.
 * whatsNewList is a top-level val, built once when this file's members are first accessed. It
 * reads string resources through App.instance, so the application instance must exist by then.
 */
package com.nornemex.soildiag.util

import com.nornemex.soildiag.App
import com.nornemex.soildiag.R

const val DATABASE_NAME = "soildiag-db"

const val FARM_MODEL_VERSION = 1
const val PARCEL_MODEL_VERSION = 1
const val OBSERVATION_MODEL_VERSION = 1
const val DIAGNOSTIC_MODEL_VERSION = 2
const val PLANT_MODEL_VERSION = 1
const val NEWS_MODEL_VERSION = 1
const val INDICATOR_PLANTS_FILE_VERSION = 5

const val VERSION_NAME_PREF = "versionName"
const val INDICATOR_PLANT_DATA_FILENAME = "IndicatorPlants.json"
const val INDICATOR_PLANTS_FILE_VERSION_PREF = "indicatorPlantsFileVersion"

const val ARG_VIDEOID = "videoId"

/**
 * Each entry pairs a drawable, a localized title and description, and a version name string, and
 * several entries share one version name, for example three carry "1.2.2".
 */
val whatsNewList = listOf(
    WhatsNewItem(
        R.drawable.ic_science_24,
        App.instance.resources.getString(R.string.whatsnew_title_1),
        App.instance.resources.getString(R.string.whatsnew_desc_1),
        "1.2.2"
    ),
    WhatsNewItem(
        R.drawable.flower_24,
        App.instance.resources.getString(R.string.whatsnew_title_2),
        App.instance.resources.getString(R.string.whatsnew_desc_2),
        "1.2.2"
    ),
    WhatsNewItem(
        R.drawable.ic_tractor_24,
        App.instance.resources.getString(R.string.whatsnew_title_3),
        App.instance.resources.getString(R.string.whatsnew_desc_3),
        "1.2.2"
    ),
    WhatsNewItem(
        R.drawable.ic_news,
        App.instance.resources.getString(R.string.whatsnew_title_4),
        App.instance.resources.getString(R.string.whatsnew_desc_4),
        "1.2.4"
    ),
    WhatsNewItem(
        R.drawable.ic_baseline_cloud_download_24,
        App.instance.resources.getString(R.string.whatsnew_title_5),
        App.instance.resources.getString(R.string.whatsnew_desc_5),
        "1.2.4"
    ),
    WhatsNewItem(
        R.drawable.ic_science_24,
        App.instance.resources.getString(R.string.whatsnew_title_6),
        App.instance.resources.getString(R.string.whatsnew_desc_6),
        "1.2.5"
    )
)
