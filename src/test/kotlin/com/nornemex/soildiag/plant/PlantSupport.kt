package com.nornemex.soildiag.plant

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nornemex.soildiag.AppDriver
import com.nornemex.soildiag.MainActivity
import com.nornemex.soildiag.R
import com.nornemex.soildiag.standin.PlantNetServer
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Helpers of the plant and identification tests. */
object PlantSupport {

    private var server: PlantNetServer? = null
    private var port = 0

    /** Starts the PlantNet stand-in (again on the same port after [stopPlantNet]) and points the app at it. */
    fun startPlantNet() {
        if (server != null) return
        server = PlantNetServer(port).start().also { port = it.url.substringAfterLast(':').trimEnd('/').toInt() }
        System.setProperty("soildiag.plantnetUrl", server!!.url)
    }

    fun stopPlantNet() {
        server?.stop()
        server = null
    }

    /** A 40x40 PNG photo [name] in [dir] whose pixel (x, y) has the RGB colour [colour] gives. */
    fun photo(dir: File, name: String, colour: (x: Int, y: Int) -> Int): File {
        val image = BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 40) for (x in 0 until 40) image.setRGB(x, y, colour(x, y))
        return File(dir, name).also { ImageIO.write(image, "png", it) }
    }

    /** From home, as a user: Diagnostics, the FAB (new diagnostic), the FAB, "pick in the database". */
    fun openIndicatorPlantList(main: MainActivity): RecyclerView {
        main.findViewById<View>(R.id.diags).performClick()
        AppDriver.idle()
        main.findViewById<View>(R.id.fab).performClick()
        AppDriver.idle()
        main.findViewById<View>(R.id.fab).performClick()
        AppDriver.idle()
        main.findViewById<View>(R.id.fabAction2).performClick()
        AppDriver.idle()
        val list = main.findViewById<RecyclerView>(R.id.list)
        AppDriver.waitUntil("the indicator plants") { list.adapter!!.itemCount > 0 }
        return list
    }

    /** The row at [position] of a list, scrolled to as a user would. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        AppDriver.idle()
        return list.layoutManager!!.findViewByPosition(position)!!
    }
}
