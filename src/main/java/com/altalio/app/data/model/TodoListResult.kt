package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * 待办列表查询结果，包含总数
 *
 * - [items]：待办数据
 * - [total]：总条目数
 */
@Serializable
data class TodoListResult(
    val items: List<TodoDto>,
    val total: Int,
)
