/*
 * Wraps one posted status-bar notification together with its channel info, derives flags
 * (messaging, conversation, media, group summary, dismissable) and a numeric priority from the
 * notification's template, category, flags and extras, and binds it into tile view holders.
 * Ordering comes from compareTo, which ranks by priority, channel order, importance, category
 * presence, `when` and key; compareForSort puts group summaries and sort keys ahead of that.
 * Rendering reads the lazily built content Details and a NotificationSummary cached through
 * renderState. Cancelling goes through markCancelled, which keeps the first reason, and then
 * through NotificationListener.instance; dismiss and onContentClick both reach it through
 * cancelFromListener.
 */
package app.core

import android.app.Notification
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.service.notification.StatusBarNotification
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.PrecomputedTextCompat
import dralalio.launcher.R
import dralalio.launcher.notification.NotificationListener
import com.google.android.material.chip.Chip
import java.util.concurrent.atomic.AtomicReference

/**
 * Equality and hashing use only the notification key, so two items for the same key with different
 * channels or post times are equal; isSameEntry is the stricter comparison.
 */
class NotificationItem constructor(
  @JvmField val context: Context,
  val statusBarNotification: StatusBarNotification,
  @JvmField val channelInfo: ChannelInfo,
  @JvmField val actions: Collection<ActionItem> = emptyList(),
  val dismissible: Boolean = false,
) : ActionItemInfo, Comparable<NotificationItem> {

  /**
   * Copies the context and statusBarNotification from the source item; dismissible defaults to
   * false here rather than to the source's value, so it must be passed to carry over.
   */
  constructor(
    source: NotificationItem,
    channelInfo: ChannelInfo = source.channelInfo,
    actions: Collection<ActionItem> = source.actions,
    dismissible: Boolean = false,
  ) : this(
    source.context,
    source.statusBarNotification,
    channelInfo, actions,
    dismissible,
  )

  /**
   * openSettings compares this record's user with the current process user before launching
   * anything.
   */
  @JvmField val userPackage = AppRecord(this.statusBarNotification.packageName, this.statusBarNotification.user)
  @JvmField val notification = this.statusBarNotification.getNotification()
  @JvmField val extras = notification.extras
  val category = notification.category
  @JvmField val template = extras.getString(Notification.EXTRA_TEMPLATE)
  /**
   * Hash of the statusBarNotification key; isSameKey and hashCode use it as a cheap first check.
   */
  val idHash = key.hashCode()

  /**
   * Both a non-null group and FLAG_GROUP_SUMMARY are required; a summary flag without a group does
   * not count.
   */
  @JvmField val isGroupSummary = (this.notification.group != null) && (this.notification.flags and Notification.FLAG_GROUP_SUMMARY) == Notification.FLAG_GROUP_SUMMARY
  /**
   * False only when FLAG_ONGOING_EVENT is set. This differs from the constructor's dismissible,
   * which picks the cancel path and reason codes in cancelFromListener.
   */
  val dismissable = (this.notification.flags and Notification.FLAG_ONGOING_EVENT) != Notification.FLAG_ONGOING_EVENT

  /**
   * Built on first access and then shared by bindHeader, bindView, bindSubtext and toString.
   */
  val content: Details by lazy { Details(this) }

  /**
   * Holds at most one NotificationSummary, filled by renderState.
   */
  val cachedState: AtomicReference<NotificationSummary> = AtomicReference()

  /**
   * Any one signal is enough: a channel group, the message category, or the MessagingStyle
   * template.
   */
  val isMessaging = this.channelInfo.groupId != null || this.category == Notification.CATEGORY_MESSAGE || this.template == "android.app.Notification\$MessagingStyle"
  /**
   * Checked only for messaging items: newer API levels read the group-conversation boolean, older
   * ones only test whether a conversation title key exists, and otherwise the result is false.
   */
  @JvmField val isConversation = if (!this.isMessaging) false
  else if (ApiLevels.hasGroupConversation) this.extras.getBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION)
  else if (ApiLevels.hasConversationTitle) this.extras.containsKey(Notification.EXTRA_CONVERSATION_TITLE)
  else false
  /**
   * Computed once on first read; true when any of the template, the transport category, a media
   * session extra or the custom-view flag matches.
   */
  val isMediaStyle by lazy {
    this.template == "android.app.Notification\$MediaStyle" || this.category == Notification.CATEGORY_TRANSPORT || this.extras.get(Notification.EXTRA_MEDIA_SESSION) != null || this.extras.getBoolean(Notification.EXTRA_CONTAINS_CUSTOM_VIEW, false)
  }

  // Higher values sort first; 0 is used for notifications with a non-standard template.
  val priority = when {
    // Any template outside messagingStyles drops to 0; for example MediaStyle is not in the set,
    // so a media notification ranks lowest.
    this.template != null && !messagingStyles.contains(this.template) -> 0
    // Channels that are not default, or that are blocked, fall through to 1.
    this.channelInfo.isDefault && !this.channelInfo.isBlocked -> {
      val minImportance = this.channelInfo.importance == 1
      when {
        // Order matters: an ongoing messaging notification gets 1, because this branch is tested
        // before isMessaging.
        !this.dismissable || minImportance -> 1
        this.isMessaging -> 3
        // Categories in importantCategories rank below an ordinary notification, which gets 2.
        this.category in importantCategories -> 1
        else -> 2
      }
    }
    else -> 1
  }

  override fun getKey(): String = this.statusBarNotification.key

  /**
   * Set together with cancelTime, only once, by markCancelled.
   */
  var cancelReason: Int? = null
  var dirty: Boolean = false
  var cancelTime: Long? = null

  val postTime get() = this.statusBarNotification.postTime

  val group get() = this.notification.group

  @JvmField var lastUpdateTime: Long? = null

  /**
   * Returns the stored summary, or builds one and tries to store it; if another thread stored one
   * first, this call returns its own new instance while the stored one stays.
   */
  val renderState get() = cachedState.get() ?: NotificationSummary(this).also { this.cachedState.compareAndSet(null, it) }

  /**
   * Dark mode always uses the fixed dark color; otherwise a transparent contrast-adjusted color
   * falls back to the default icon color.
   */
  fun resolveColor(dark: Boolean) = if (dark) TileTypes.resolveColor(context, R.color.on_background_dark)
  else if (this.getColor() != Color.TRANSPARENT) this.getColor()
  else TileTypes.resolveColor(context, R.color.notification_icon_default_color)

  fun getColor() = ColorContrast.ensureContrast(this.notification.color, Color.WHITE, true, 3.0)

  /**
   * The first reason wins, so cancelTime records the first cancellation and later calls change
   * nothing.
   */
  fun markCancelled(reason: Int) {
    if (this.cancelReason != null) return
    this.cancelReason = reason
    this.cancelTime = System.currentTimeMillis()
  }

  /**
   * Sends contentIntent, or fullScreenIntent if there is none. The result is true only when a send
   * succeeded; no intent or a cancelled intent yields false and shows the not-available toast.
   */
  fun onContentClick(scope: AppScope, view: View) = this.notification.run {
    ((this.contentIntent ?: this.fullScreenIntent)?.run {
      try {
        // Newer API levels pass transition options made from the clicked view.
        if (ApiLevels.hasActivityOptions) {
          this.send(this@NotificationItem.context, 0, null, null, null, null, ActivityTransitions.makeOptions(view))
        } else {
          this.send()
        }
        true
      } catch (e: PendingIntent.CanceledException) {
        false
      }
    } ?: false)
      .also {
        if (it) {
          // Only auto-cancel notifications are cancelled after a click; dismissible chooses the
          // reason code.
          if (this.flags and Notification.FLAG_AUTO_CANCEL != 0) {
            this@NotificationItem.cancelFromListener(scope, if (this@NotificationItem.dismissible) -3 else -6)
          }
        } else {
          val context = this@NotificationItem.context
          ToastMessages.show(context, R.string.error_app_not_available, context, 0)
        }
      }
  }

  /**
   * Comparing hashes first skips the string comparison for most non-matching pairs.
   */
  fun isSameKey(other: NotificationItem) = (this.idHash == other.idHash) && (this.key == other.key)

  /**
   * Identity, or the same key with the same post time and an equal channelInfo.
   */
  fun isSameEntry(other: NotificationItem) = (this === other) || (this.isSameKey(other) && (this.postTime == other.postTime) && this.channelInfo == other.channelInfo)

  /**
   * Only the counts of smart actions and smart replies are compared, not their contents.
   */
  fun hasSameShape(other: NotificationItem) = (this.channelInfo.smartActions.size == other.channelInfo.smartActions.size) && (this.channelInfo.smartReplies.size == other.channelInfo.smartReplies.size)

  /**
   * Ongoing items return false without being marked cancelled.
   */
  fun dismiss(host: AppScope) = if (this.dismissable) this.cancelFromListener(host, if (this.dismissible) -2 else -5) else false

  /**
   * Marks the item cancelled before checking the listener, so the reason is recorded even when the
   * result is false; false is returned only when no listener exists.
   */
  fun cancelFromListener(host: AppScope, reason: Int): Boolean {
    this.markCancelled(reason)
    val listener = NotificationListener.instance
    return when {
      listener == null -> {
        CrashReporter.report(IllegalStateException("Listener is null"), null)
        false
      }
      // Dismissible items are not cancelled through the listener; only its handler is told, with
      // false.
      this.dismissible -> {
        listener.listenerHandler?.onNotificationCancelled(this, false)
        true
      }
      else -> {
        try {
          // A grouped child first cancels its group summary, if the listener finds one, then
          // itself. Failures go to onCancelFailed and are reported, but the method still returns
          // true.
          if (!this.isGroupSummary && this.group != null) listener.findGroupSummary(this)?.run { listener.cancelNotification(this.key) }
          listener.cancelNotification(this.key)
        } catch (ex: Exception) {
          listener.onCancelFailed(this, null)
          CrashReporter.report(ex, null)
        }
        true
      }
    }
  }

  /**
   * The ActionItemInfo flags are mapped onto notification traits: checked means messaging, hidden
   * means group summary, checkable means priority 0, enabled means a channel group, and visible
   * means dismissable.
   */
  override fun isChecked() = this.isMessaging

  override fun isHidden() = this.isGroupSummary

  override fun isCheckable() = this.priority == 0

  override fun isEnabled() = this.channelInfo.groupId != null

  override fun isVisible() = this.dismissable

  fun getChannelId() = this.channelInfo.channelId

  /**
   * Category can be null here; the subtitle is the package name.
   */
  override fun getTitle() = this.category

  override fun getSummary() = this.channelInfo.summary

  override fun getSubtitle() = this.statusBarNotification.packageName

  override fun getOrder() = this.channelInfo.order

  override fun getItemType() = this.channelInfo.importance

  /**
   * Returns userPackage whatever the refresher is.
   */
  override fun resolveAction(refresher: DataRefresher) = this.userPackage

  /**
   * Priority, channel order and importance sort in descending order; for example priority 3
   * against 2 gives byPriority 1, so -1 is returned and the messaging item comes first.
   */
  override fun compareTo(other: NotificationItem): Int {
    val byPriority = this.priority.compareTo(other.priority)
    if (byPriority != 0) return -byPriority
    val byOrder = this.channelInfo.order.compareTo(other.channelInfo.order)
    if (byOrder != 0) return -byOrder
    val byImportance = this.channelInfo.importance.compareTo(other.channelInfo.importance)
    if (byImportance != 0) return -byImportance
    // Notifications without a category go last
    val byCategory = (this.category == null).compareTo(other.category == null)
    if (byCategory != 0) return byCategory
    // A later `when` sorts earlier.
    val byWhen = this.notification.`when`.compareTo(other.notification.`when`)
    if (byWhen != 0) return -byWhen
    // Key order is the final tie-break and is ascending.
    return this.key.compareTo(other.key)
  }

  /**
   * Group summaries come first, then items by ascending sort key with keyless items after those
   * that have one ("a" comes before "b"), and then compareTo decides.
   */
  fun compareForSort(other: NotificationItem): Int {
    val bySummary = this.isGroupSummary.compareTo(other.isGroupSummary)
    if (bySummary != 0) return -bySummary
    val sortKey = this.notification.sortKey
    val otherSortKey = other.notification.sortKey
    // Notifications without a sort key go last
    if (sortKey != null) {
      if (otherSortKey == null) return -1
      val bySortKey = sortKey.compareTo(otherSortKey)
      if (bySortKey != 0) return bySortKey
    } else if (otherSortKey != null) {
      return 1
    }
    return this.compareTo(other)
  }

  /**
   * Shows the app name, an optional header text and the body; messaging bodies get up to 3 lines
   * and others get 1.
   */
  fun bindHeader(appInfo: ActionDialogAction, holder: TileAdapter.NotificationPreviewHolder) {
    val text = this.content.text
    val body = this.content.body
    this.bindSubtext(holder)

    holder.appNameText.text = appInfo.title
    val hasText = text != null && text.isNotEmpty()
    val hasContent = body.isNotEmpty()
    holder.headerTextView.apply {
      if (hasText) {
        visibility = View.VISIBLE
        this.text = text
      } else visibility = View.GONE
    }
    holder.contentText.apply {
      if (hasContent) {
        visibility = View.VISIBLE
        val lines = if (this@NotificationItem.isMessaging) 3 else 1
        // maxLines is assigned only when it differs from the wanted count.
        if (this.maxLines != lines) this.maxLines = lines
        this.text = body
      } else visibility = View.GONE
    }
  }

  /**
   * Colors in the summary are recomputed only when its isChipTint no longer matches the current
   * night mode, so they are refreshed once after a theme change.
   */
  fun bindView(scope: AppScope, summary: NotificationSummary, holder: TileAdapter.ActionsNotificationHolder, notify: Boolean, hasNeighbor: Boolean, asSingle: Boolean, force: Boolean) {
    val context = holder.itemView.context
    if (summary.isChipTint != NightMode.isEnabled(context)) {
      val dark = NightMode.isEnabled(context)
      summary.isChipTint = dark
      summary.textColor = this.resolveColor(dark)
      summary.backgroundTint = if (dark) ColorStateList.valueOf(TileTypes.resolveColor(this.context, R.color.background_secondary_dark))
      else summary.defaultTint
    }
    // A single item shows the summary title; otherwise the content text is used.
    var headline = if (asSingle) summary.title else this.content.text
    val title = this.content.title
    val hasHeadline = !headline.isNullOrEmpty()
    val headerView = holder.appNameText
    if (hasHeadline || !title.isNullOrEmpty()) {
      headerView.visibility = View.VISIBLE
      if (hasHeadline) {
        // With a neighbor the title is prefixed, so title "Ann" and headline "Hi" become "Ann •
        // Hi"; with no headline the title alone is shown.
        if (hasNeighbor && !title.isNullOrEmpty()) headline = "$title • $headline"
      } else headline = title
      headerView.text = headline
    } else headerView.visibility = View.GONE
    this.bindSubtext(holder)
    val iconDrawable = summary.icon
    // The big picture is shown only for a single item.
    val bigPicture = if (asSingle) summary.bigPicture else null
    val mainText = if (asSingle) summary.text else this.content.body
    val hasBigPic = bigPicture != null
    holder.iconImageView.visibility = View.VISIBLE
    holder.iconImageView.setImageDrawable(iconDrawable)
    if (asSingle) {
      holder.headerTextView.visibility = View.GONE
      holder.contentText.apply {
        if (mainText.isNotEmpty()) {
          visibility = View.VISIBLE
          // The text is measured with this TextView's metrics params before it is set.
          setTextFuture(PrecomputedTextCompat.getTextFuture(mainText, textMetricsParamsCompat, null))
        } else visibility = View.GONE
      }
    } else {
      holder.headerTextView.apply {
        if (!mainText.isNullOrEmpty()) {
          visibility = View.VISIBLE
          text = mainText
        } else visibility = View.GONE
      }
      holder.contentText.visibility = View.GONE
    }
    holder.bigPicture.apply {
      if (hasBigPic) {
        visibility = View.VISIBLE
        setImageDrawable(bigPicture)
      } else visibility = View.GONE
    }
    val messageLines = summary.messageLines
    val numLines = messageLines.size
    holder.conversationList.run {
      // The conversation rows are cleared unless this is a single item with message lines.
      if (!asSingle || numLines == 0) {
        if (this.childCount > 0) holder.conversationList.removeAllViews()
      } else {
        // Child views are reused: 5 lines with 3 children inflates 2 more, and 2 lines with 3
        // children removes 1 starting at index 2. Each new child's tag holds the
        // ConversationViewHolder that the loop reads back.
        val diff = numLines - this.childCount
        when {
          diff == 0 -> Unit
          diff > 0 -> repeat(diff) {
            this.inflate(R.layout.actions_tile_notification_conversation_item).also {
              it.tag = ConversationViewHolder(scope, it)
              this.addView(it)
            }
          }
          else -> this.removeViews(numLines, -diff)
        }
        for (index in 0 until numLines) {
          val line = messageLines[index]
          val viewHolder = getChildAt(index).tag as ConversationViewHolder
          viewHolder.avatar.setImageDrawable(line.avatar)
          viewHolder.sender.run {
            if (line.sender.isNullOrEmpty()) {
              visibility = View.GONE
            } else {
              visibility = View.VISIBLE
              text = line.sender
            }
          }
          viewHolder.text.run {
            if (line.text.isNullOrEmpty()) {
              visibility = View.GONE
            } else {
              visibility = View.VISIBLE
              text = line.text
            }
          }
        }
      }
    }
    // Chips are built only for a single item with force set; otherwise any existing chips are
    // removed.
    if (asSingle && force) {
      val actions = summary.actions
      val remoteInput = summary.inlineReply
      // The first action is skipped when replies are shown as choice chips
      val actionsStartIndex = if (remoteInput != null && notify) 1 else 0
      val chipGroup = holder.chipGroup
      val actionsCount = actions.size - actionsStartIndex
      val choices = remoteInput?.choices
      val chipCount = (choices?.size ?: 0) + actionsCount
      val diff = chipCount - chipGroup.childCount
      when {
        diff == 0 -> Unit
        diff > 0 -> repeat(diff) {
          val chip = Chip(context, null)
          chip.typeface = scope.fonts.getTypeface().create(true, true)
          chipGroup.addView(chip)
        }
        else -> chipGroup.removeViews(chipCount, -diff)
      }
      // Action chips come first, filled with the summary colors; reply-choice chips follow with
      // the themed background and stroke, and each chip's tag holds its action or choice.
      for (index in 0 until chipGroup.childCount) {
        if (index < actionsCount) {
          val action = actions[index + actionsStartIndex]
          (chipGroup.getChildAt(index) as Chip).apply {
            text = action.title
            tag = action
            chipIcon = action.icon
            chipStrokeWidth = 0f
            setTextColor(summary.textColor)
            chipBackgroundColor = summary.backgroundTint
            setOnClickListener(ActionChipClick(this@NotificationItem, scope, summary, action))
          }
        } else {
          val tintList = ColorStateList.valueOf(DimenUtils.resolveThemeColor(chipGroup.context, R.attr.backgroundColor))
          val strokeWidth = DimenUtils.getDimen(this.context, R.dimen.notification_reply_chip_stroke_width)
          val choice = choices!![index - actionsCount]
          (chipGroup.getChildAt(index) as Chip).apply {
            text = choice
            tag = choice
            chipIcon = null
            chipStrokeWidth = strokeWidth
            setTextColor(DimenUtils.resolveThemeColor(chipGroup.context, R.attr.onBackgroundSecondaryColor))
            chipBackgroundColor = tintList
            setOnClickListener(ReplyChipClick(scope, remoteInput, this))
          }
        }
      }
    } else if (holder.chipGroup.childCount > 0) holder.chipGroup.removeAllViews()
  }

  /**
   * Shows the subtext prefixed with " • ", so "Work" becomes " • Work", and hides the view when
   * there is no subtext.
   */
  fun bindSubtext(holder: TileAdapter.NotificationPreviewHolder) {
    val details = this.content
    // The formatted subtext is cached until its source text changes
    val subtextLevel = details.subtext?.let { subtext ->
      val source = subtext
      // The cached string is reused while the subtext equals the last source.
      if (source == details.cachedSubtextSource) details.cachedSubtext
      else {
        details.cachedSubtextSource = source
        " \u2022 $source".also { details.cachedSubtext = it }
      }
    }
    holder.timeText.apply {
      if (subtextLevel.isNullOrEmpty()) visibility = View.GONE
      else {
        visibility = View.VISIBLE
        text = subtextLevel
      }
    }
  }

  /**
   * Returns false for other profiles without launching anything. Otherwise it returns true even
   * when the launch fails and only a toast is shown.
   */
  fun openSettings(scope: AppScope, view: View? = null, showCategoryOptions: Boolean = true): Boolean {
    if (this.userPackage.user != android.os.Process.myUserHandle()) return false
    val channelId = this.channelInfo.channelId
    val intent = Intent(if (showCategoryOptions) Settings.ACTION_APP_NOTIFICATION_SETTINGS else Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
    // App-level settings get the channel id both as an extra and inside the fragment-args bundle
    // under the same key; channel settings get it as EXTRA_CHANNEL_ID.
    if (showCategoryOptions) {
      val fragmentArguments = Bundle()
      intent.putExtra(":settings:fragment_args_key", channelId)
      fragmentArguments.putString(":settings:fragment_args_key", channelId)
      intent.putExtra(":settings:show_fragment_args", fragmentArguments)
    } else intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
    val launchIntent = intent.putExtra(Settings.EXTRA_APP_PACKAGE, this.userPackage.packageName)
    val context = this.context
    LauncherUtilsKt.addTaskFlags(launchIntent, false)
    launchIntent.sourceBounds = view?.getBounds()
    // Falls back to default options when the view yields none, for example when view is null.
    val options = ActivityTransitions.makeOptions(view) ?: ActivityTransitions.defaultOptions(context)
    try {
      context.startActivity(launchIntent, options)
    } catch (e: ActivityNotFoundException) {
      ToastMessages.show(context, R.string.error_app_not_available, context, 0)
    } catch (e: Exception) {
      ErrorToasts.showErrorToast(context, R.string.error_unknown, context, 0, e, null)
    }
    return true
  }

  /**
   * Key-only equality, consistent with hashCode returning idHash.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NotificationItem) return false
    return this.isSameKey(other)
  }

  override fun hashCode() = this.idHash

  /**
   * Reading content here builds the lazy Details if it does not exist yet.
   */
  override fun toString() = "${this.content.title}: ${this.content.text} - ${this.content.body}"

  /**
   * Looks up the avatar, sender and text views of one conversation row; the avatar is handed to
   * the icon loader with 3.
   */
  class ConversationViewHolder(scope: AppScope, v: View) {
    val avatar = v.findViewById<ImageView>(R.id.icon_image_view)
    val sender = v.findViewById<TextView>(R.id.header_text_view)
    val text = v.findViewById<TextView>(R.id.content_text_view)

    init {
      scope.iconLoader.load(this.avatar, 3)
    }
  }

  companion object {

    /**
     * Template class names that keep a default-channel notification out of priority 0.
     */
    val messagingStyles = setOf(
      "android.app.Notification\$Style",
      "android.app.Notification\$MessagingStyle",
      "android.app.Notification\$BigTextStyle",
      "android.app.Notification\$InboxStyle",
      "android.app.Notification\$BigPictureStyle",
      "android.app.Notification\$DecoratedCustomViewStyle",
    )
    /**
     * Categories that rank 1 instead of 2 on a default, non-blocked channel.
     */
    val importantCategories = setOf(Notification.CATEGORY_PROMO, Notification.CATEGORY_SYSTEM, Notification.CATEGORY_PROGRESS, Notification.CATEGORY_ERROR, Notification.CATEGORY_SERVICE)
  }
}
