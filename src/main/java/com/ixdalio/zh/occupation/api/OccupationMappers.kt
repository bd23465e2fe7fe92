/*
 * Converts network beans into UI models. Category beans become a category tree, occupation beans
 * become info models, and the detail bean fills every preview and document field.
 */
package com.ixdalio.zh.occupation.api

fun CategoryOccupationBean.toCategoryModel(): OccupationCategoryModel {
    return OccupationCategoryModel(id, name, occupationList.toCategoryModels())
}

fun CategoryOccupationItemBean.toCategoryItemModel(): OccupationCategoryModel {
    return OccupationCategoryModel(occupationId, occupationName)
}

fun OccupationBean.toOccupationCategoryModel(): OccupationCategoryModel {
    return OccupationCategoryModel(id.toString(), name)
}

/**
 * Dispatches on each element's runtime type and drops elements of any other type, so the result
 * can be shorter than the input; an empty list gives an empty list.
 */
fun <E> List<E>.toCategoryModels(): List<OccupationCategoryModel> {
    return ArrayList<OccupationCategoryModel>().apply {
        this@toCategoryModels.forEach {
            if (it is OccupationBean) add(it.toOccupationCategoryModel())
            if (it is CategoryOccupationBean) add(it.toCategoryModel())
            if (it is CategoryOccupationItemBean) add(it.toCategoryItemModel())
        }
    }
}

/**
 * Positional arguments fill only id, name, description and the vertical video and image; the
 * horizontal previews and the document keep their empty defaults.
 */
fun OccupationBean.toInfoModel(): OccupationInfoModel {
    return OccupationInfoModel(
        id.toString(), name, introduction,
        overviewUrl, pictureUrl
    )
}

/**
 * The document's positional arguments map, in order, to bookUrl, bookImageUrl, levelUrl,
 * standardUrl and outlookUrl.
 */
fun OccupationInfoBean.toDetailInfoModel(): OccupationInfoModel {
    return OccupationInfoModel(
        id = id.toString(),
        name = name,
        description = introduction,
        previewVideoUrlVertical = overviewUrl,
        previewImageUrlVertical = pictureUrl,
        previewVideoUrlHorizontal = introductionUrl,
        previewImageUrlHorizontal = introductionPictureUrl,
        document = OccupationDocumentModel(
            knowledgeGraphSharedUrl,
            knowledgeGraph,
            gradeDeclarationSharedUrl,
            professionalStandardsSharedUrl,
            foregroundSharedUrl
        )
    )
}

fun List<OccupationBean>.toInfoModels(): List<OccupationInfoModel> {
    return ArrayList<OccupationInfoModel>().apply {
        this@toInfoModels.forEach {
            add(it.toInfoModel())
        }
    }
}
