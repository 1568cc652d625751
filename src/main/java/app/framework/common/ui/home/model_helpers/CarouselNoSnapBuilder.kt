package app.framework.common.ui.home.model_helpers

import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.home.epoxy_models.CarouselNoSnapModel
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelCollector

/**
 * Builds one CarouselNoSnap's model: the models added in its block become the carousel's models.
 */
class CarouselNoSnapModelBuilder(val model: CarouselNoSnapModel = CarouselNoSnapModel()) : ModelCollector {
    private val models = ArrayList<EpoxyModel<*>>()

    override fun add(model: EpoxyModel<*>) {
        models.add(model)
    }

    fun id(id: CharSequence) {
        model.id(id)
    }

    /**
     * Padding in dp on every side. Like the model's other padding kinds it sets its own flag (5),
     * and clears those of the padding resource (4) and the Padding object (6).
     */
    fun paddingDp(paddingDp: Int) {
        model.setFlags.set(5)
        model.setFlags.clear(4)
        model.setFlags.clear(6)
        model.paddingDp = paddingDp
    }

    fun itemDecoration(decoration: RecyclerView.ItemDecoration?) {
        model.itemDecoration = decoration
    }

    fun build(): CarouselNoSnapModel = model.setModels(models)
}

/**
 * Builds a CarouselNoSnap's model in the block and adds it here.
 */
inline fun ModelCollector.carouselNoSnapBuilder(block: CarouselNoSnapModelBuilder.() -> Unit) {
    add(CarouselNoSnapModelBuilder().apply(block).build())
}
