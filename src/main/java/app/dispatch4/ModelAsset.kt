/*
 * Holds a model asset's fixed description (use case, asset URI, version data and optional weights)
 * beside three mutable slots, initially null, for its file, loaded model and load callback.
 */
package app.dispatch4

import com.facebook.appevents.ml.Model

import java.io.File

class ModelAsset constructor(useCase: String,
    assetUri: String,
    versionDataset: String?,
    versionHash: Int,
    weights: FloatArray?
) {
  val useCase: String = useCase
  val assetUri: String = assetUri
  val versionDataset: String? = versionDataset
  val versionHash: Int = versionHash
  val weights: FloatArray? = weights

  var modelFile: File? = null

  var model: Model? = null

  var loadCallback: Runnable? = null
}
