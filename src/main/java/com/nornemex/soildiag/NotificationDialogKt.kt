package com.nornemex.soildiag
